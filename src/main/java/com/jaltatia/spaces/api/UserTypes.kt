/*
 * Kinds of user, each holding the string form kept in userType.
 */
package com.jaltatia.spaces.api

enum class UserTypes(val userType: String){
    USER("user"),
    GUEST("guest"),
    ANONYMOUS("anonymous"),
    APP("app"),
    PHONE("phone"),
    THIRD_PARTY_ROOM("thirdPartyRoom"),
    AURA("aura")
}

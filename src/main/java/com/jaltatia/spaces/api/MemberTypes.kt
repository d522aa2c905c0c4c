/*
 * Maps each member kind to its memberType string: USER to userId, ANONYMOUS to anonymousId.
 */
package com.jaltatia.spaces.api

enum class MemberTypes(
    val memberType: String
){
  USER("userId"),
  ANONYMOUS("anonymousId")
}

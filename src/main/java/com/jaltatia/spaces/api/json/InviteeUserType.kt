/*
 * Invitee kinds; each constant is read and written under its @Json name, such as "email".
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

enum class InviteeUserType {
    @Json(name = "userId")
    USER_ID,
    @Json(name = "anonymousId")
    ANONYMOUS_ID,
    @Json(name = "email")
    EMAIL,
    @Json(name = "unknown")
    UNKNOWN
}

/*
 * Two actions applied to waiting-room attendees; Moshi uses the constant names as JSON values.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.Json

enum class WaitingRoomAttendeeAction {
    @Json(name = "ALLOW_TO_JOIN")
    ALLOW_TO_JOIN,

    @Json(name = "DENY_TO_JOIN")
    DENY_TO_JOIN
}

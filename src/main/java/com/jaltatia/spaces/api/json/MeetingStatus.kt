/*
 * Meeting states, each tied by @Json to its wire string, such as "call.busy" for CALL_BUSY and
 * "idle" for IDLE.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

enum class MeetingStatus {
    @Json(name="active")
    ACTIVE,
    @Json(name="inactive")
    INACTIVE,
    @Json(name="idle")
    IDLE,
    @Json(name="calling")
    CALLING,
    @Json(name="call.cancelled")
    CALL_CANCELLED,
    @Json(name="call.rejected")
    CALL_REJECTED,
    @Json(name="call.busy")
    CALL_BUSY
}

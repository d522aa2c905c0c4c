/*
 * Call states of an attendee as they appear on the wire, ending with INACTIVE.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

enum class AttendeeCallStatus {

    @Json(name = "calling")
    CALLING,

    @Json(name = "call.connected")
    CALL_CONNECTED,

    @Json(name = "call.accepted")
    CALL_ACCEPTED,

    @Json(name = "call.rejected")
    CALL_REJECTED,

    @Json(name = "call.not.answered")
    CALL_NOT_ANSWERED,

    @Json(name = "call.cancelled")
    CALL_CANCELLED,

    @Json(name = "call.busy")
    CALL_BUSY,

    @Json(name = "inactive")
    INACTIVE
}

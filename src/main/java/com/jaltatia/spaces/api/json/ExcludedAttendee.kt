/*
 * Identifies one attendee to exclude by its id and type.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExcludedAttendee(
    val attendeeId: String,
    val type: String
)

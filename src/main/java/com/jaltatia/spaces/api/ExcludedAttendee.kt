/*
 * Identifies one excluded attendee by id and type, both required.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExcludedAttendee(
    val attendeeId: String,
    val type: String
)

/*
 * Wraps a single Attendee under the JSON key attendee.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleAttendee(
    val attendee: Attendee
)

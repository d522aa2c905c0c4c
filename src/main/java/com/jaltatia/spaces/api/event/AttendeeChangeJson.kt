/*
 * Moshi-mapped payload where the JSON key topicId fills spaceId, alongside a required
 * SingleAttendee under content.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.SingleAttendee
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendeeChangeJson(
    @Json(name = "topicId") val spaceId: String,
    val content: SingleAttendee
)

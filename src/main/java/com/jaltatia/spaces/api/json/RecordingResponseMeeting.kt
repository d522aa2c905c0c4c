/*
 * Describes one meeting in a recording response, decoded by a Moshi-generated adapter with
 * defaults for category and status; currentRecording forwards to content.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class RecordingResponseMeeting(
    @Json(name = "_id") val id: String,
    val topicId: String,
    val category: String = "meeting",
    val status: Int = 0,
    val content: RecordingContent,
    val created: Instant
) {
    val currentRecording: Recording?
        get() = content.currentRecording
}

/*
 * A single recording session, where "_id" maps to recordingId. RecordingContent treats a recording
 * whose endTime is null as the current one.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class Recording(
    @Json(name = "_id")
    val recordingId: String,
    val startedBy: Participant,
    val startTime: Instant,
    val endedBy: Participant? = null,
    val endTime: Instant? = null,
    val status: Int = 0
)

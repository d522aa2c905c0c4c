/*
 * Live-caption state of one media session, with its modified time; because every field is
 * non-null, the generated adapter rejects a response that lacks one.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class LiveCaptionResponse(
    val topicId: String,
    val meetingId: String,
    val userId: String,
    val mediaSessionId: String,
    val modified: Instant,
    val liveCaptionEnabled: Boolean
)

/*
 * Immutable record of one call that Moshi reads from JSON; when direction is absent it defaults to
 * NONE.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class Call (
    val direction: CallDirection = CallDirection.NONE,
    val duration: String,
    val meetingId: String,
    val meetingStatus: MeetingStatus,
    val startTime: Instant
)

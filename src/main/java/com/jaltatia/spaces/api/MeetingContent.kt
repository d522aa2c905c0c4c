/*
 * Immutable meeting data read from JSON; parameters with defaults may be missing from input, while
 * the others are required.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class MeetingContent(
    val bodyText: String = "",
    val recordings: List<Recording> = emptyList(),
    val meetingStatus: String,
    val virtualEndTime: Instant? = null,
    val mediaMode: String,
    val endTime: Instant? = null,
    val startTime: Instant,
    val attendees: List<Attendee> = emptyList(),
    val meetingSettings: MeetingSettings? = null,
    val meetingPermissions: List<MeetingPermission> = emptyList()
) {
    /**
     * Computed once on first read: the first recording lacking an endTime, else null.
     */
    val currentRecording: Recording? by lazy { recordings.firstOrNull { it.endTime == null } }
}

/*
 * Models a meeting payload that Moshi reads through a generated adapter, with Kotlin defaults used
 * for absent fields. Derived members classify the meeting and pick attendees or recordings out of
 * the lists. meetingType is computed once, lazily, while the attendee getters filter again on each
 * access.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.ui.present
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class MeetingContent(
    val meetingStatus: MeetingStatus,
    val isSpaceCall: Boolean = false,
    val callType: MeetingCallType = MeetingCallType.SPACES,
    val startTime: Instant,
    val endTime: Instant? = null,
    val virtualEndTime: Instant? = null,
    val meetingSettings: MeetingSettings? = null,
    val attendees: List<Attendee> = listOf(),
    val meetingPermissions: List<MeetingPermission>? = listOf(),
    val recordings: List<Recording> = listOf(),
    @Json(name = "data") val recordingFiles: List<RecordingFile>? = listOf(),
    val endedBy: Participant? = null
) {

    // The recording that is still running, i.e. has no end time yet
    val currentRecording by lazy { recordings.firstOrNull { it.endTime == null } }

    val meetingType by lazy {
        when {
            // AURA takes precedence over isSpaceCall, so callType AURA with isSpaceCall true still
            // yields AURA.
            callType == MeetingCallType.AURA -> MeetingType.AURA
            isSpaceCall -> MeetingType.SPACES
            else -> MeetingType.CONFERENCE
        }
    }

    fun isEnded() = endTime != null

    /**
     * True for both AURA and SPACES meetings.
     */
    fun isCall() = meetingType != MeetingType.CONFERENCE

    /**
     * Yields null when recordingFiles is null or has no match, and the first match when IDs
     * repeat.
     */
    fun recordingFileById(recordingId: String): RecordingFile? =
        recordingFiles?.find { it.recordingId == recordingId }

    val presentAttendees: List<Attendee>
        get() = attendees.filter { it.present }

    /**
     * Only the first busy attendee is returned.
     */
    val busyAttendee: Attendee?
        get() = attendees.find { it.callingDetails?.callStatus == AttendeeCallStatus.CALL_BUSY }

    val rejectingAttendee: Attendee?
        get() = attendees.find { it.callingDetails?.callStatus == AttendeeCallStatus.CALL_REJECTED }

    /**
     * Null when the list is empty or every attendee matches userIdentity.
     */
    fun otherParty(userIdentity: String) = attendees.find { !it.isEqualToId(userIdentity) }

    /**
     * The calling address of each attendee that has one, by username.
     */
    val callingAddresses: Map<String, String>
        get() = attendees.asCallingAddresses
}

/**
 * Attendees without a calling address are left out.
 */
val List<Attendee>.asCallingAddresses: Map<String, String>
    get() = mapNotNull { attendee -> attendee.address?.let { attendee.username to it } }.toMap()

/*
 * Declares the read model of a meeting: its identity, status and timing, attendees, recordings and
 * mute settings. Some queries take the current user's identity or username because their answer
 * depends on who is asking. setSpace is the only member that takes a Space, and it links the
 * meeting to the space.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MeetingStatus
import com.jaltatia.spaces.api.json.MeetingType
import com.jaltatia.spaces.api.json.Participant
import com.jaltatia.spaces.api.json.Recording
import com.jaltatia.spaces.api.json.RecordingFile
import org.threeten.bp.Instant

/**
 * A meeting (conference or call) of a space, as its meeting message and the meeting events describe
 * it.
 */
interface Meeting {
    val id: String
    val status: MeetingStatus
    val type: MeetingType
    val sender: UserInfo
    val startTime: Instant
    val endTime: Instant?
    val endedBy: Participant?
    val message: MeetingMessageData

    val isActive: Boolean
    fun isEnded(): Boolean
    fun isCall(): Boolean
    val durationSeconds: Long
    fun isMissedCall(userIdentity: String): Boolean

    val numAttendees: Int
    val attendees: List<Attendee>
    val busyAttendee: Attendee?
    val rejectingAttendee: Attendee?
    val presentAttendees: List<Attendee>
    fun otherParty(userIdentity: String): Attendee?
    fun hasAttendeeWithId(attendeeId: String): Boolean

    val recordings: List<Recording>
    val recordingFiles: List<RecordingFile>
    fun recordingFileById(recordingId: String): RecordingFile?
    val currentRecording: Recording?

    val isAutoMuteAttendeesMicEnabled: Boolean
    val unmutePermissionRequired: Boolean

    fun setSpace(newSpace: Space)
    fun findRemoteCallingAddress(myUsername: String): String?
}

/*
 * Holds one meeting's state, built from a meeting message and its content, and later refreshed in
 * place by update() when new content arrives. Attendees are guarded by one read-write lock, and
 * the recordings and recording files by another. Getters copy or scan the lists under a read lock,
 * so callers never hold the live lists. Once setSpace() has been called, an active meeting reports
 * its attendee count from the space rather than from the stored attendee list.
 */
package com.jaltatia.spaces.api

import com.jaltatia.android.spaces.utilities.secondsSince
import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.AttendeeCallStatus
import com.jaltatia.spaces.api.json.MeetingContent
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MeetingOptions
import com.jaltatia.spaces.api.json.MeetingStatus
import com.jaltatia.spaces.api.json.MeetingType
import com.jaltatia.spaces.api.json.Participant
import com.jaltatia.spaces.api.json.Recording
import com.jaltatia.spaces.api.json.RecordingFile
import com.jaltatia.spaces.api.json.asCallingAddresses
import com.jaltatia.spaces.api.json.isFromMe
import com.jaltatia.spaces.ui.present
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import org.threeten.bp.Instant

class MeetingImpl(
        override val id: String,
        override var status: MeetingStatus,
        override val type: MeetingType,
        override val sender: UserInfo,
        override val startTime: Instant,
        override var endTime: Instant? = null,
        override var endedBy: Participant? = null,
        override var message: MeetingMessageData,
        private var callingAddresses: Map<String, String> = mapOf(),
        private var meetingOptions: MeetingOptions?
) : Meeting {

    /**
     * Assigned at most once through setSpace(); numAttendees checks isInitialized before reading
     * it.
     */
    private lateinit var space: Space
    private val attendeesLock = ReentrantReadWriteLock()
    private val attendeesInt: MutableList<Attendee> = mutableListOf()
    /**
     * Guards both recordingsInt and recordingFilesInt, so update() swaps the two lists under one
     * write lock.
     */
    private val recordingsLock = ReentrantReadWriteLock()
    private val recordingsInt: MutableList<Recording> = mutableListOf()
    private val recordingFilesInt: MutableList<RecordingFile> = mutableListOf()
    /**
     * Fixed at construction, because type is a val: every type except CONFERENCE counts as a call.
     */
    private val isCallMeeting: Boolean = type != MeetingType.CONFERENCE

    /**
     * Takes the meeting id from the message identity; the next constructor takes the id explicitly
     * instead.
     */
    constructor(content: MeetingContent, message: MeetingMessageData) :
            this(
                    id = message.identity,
                    status = content.meetingStatus,
                    type = content.meetingType,
                    sender = message.sender,
                    startTime = content.startTime,
                    endTime = content.endTime,
                    endedBy = content.endedBy,
                    message = message,
                    callingAddresses = content.callingAddresses,
                    meetingOptions = content.meetingSettings?.options
            )

    constructor(id: String, content: MeetingContent, message: MeetingMessageData) :
            this(
                    id = id,
                    status = content.meetingStatus,
                    type = content.meetingType,
                    sender = message.sender,
                    startTime = content.startTime,
                    endTime = content.endTime,
                    endedBy = content.endedBy,
                    message = message,
                    callingAddresses = content.callingAddresses,
                    meetingOptions = content.meetingSettings?.options
            )

    /**
     * Only ACTIVE and CALLING count as active; states such as CALL_CANCELLED do not.
     */
    override val isActive: Boolean
        get() = when (status) {
            MeetingStatus.ACTIVE,
            MeetingStatus.CALLING -> true
            else -> false
        }

    /**
     * Ended is decided by the presence of endTime, not by status.
     */
    override fun isEnded(): Boolean = endTime != null

    override fun isCall(): Boolean = isCallMeeting

    /**
     * Stays 0 until an endTime is set, including while the meeting is still running.
     */
    override val durationSeconds: Long
        get() = endTime?.secondsSince(startTime) ?: 0

    /**
     * A call the user cancelled themselves is not missed, because the message must come from
     * someone else.
     */
    override fun isMissedCall(userIdentity: String): Boolean =
            isCall() && (status == MeetingStatus.CALL_CANCELLED) && !message.isFromMe(userIdentity)

    /**
     * While active and attached to a space, this is the space's live connected-member count;
     * otherwise it is the size of the last attendee list given to update() or left empty.
     */
    override val numAttendees: Int
        get() = when {
            isActive && ::space.isInitialized -> numConnectedMembers
            else -> attendeesLock.read { attendeesInt.size }
        }

    /**
     * Returns a copy taken under the read lock, so later updates do not change a list the caller
     * holds.
     */
    override val attendees: List<Attendee>
        get() = attendeesLock.read { attendeesInt.toList() }

    override val busyAttendee: Attendee?
        get() = attendeesLock.read { attendeesInt.firstOrNull { it.callingDetails?.callStatus == AttendeeCallStatus.CALL_BUSY } }

    override val rejectingAttendee: Attendee?
        get() = attendeesLock.read { attendeesInt.firstOrNull { it.callingDetails?.callStatus == AttendeeCallStatus.CALL_REJECTED } }

    override val presentAttendees: List<Attendee>
        get() = attendeesLock.read { attendeesInt.filter { it.present } }

    /**
     * Scans a snapshot and returns the first attendee whose id differs; null when the list is
     * empty or holds only this user.
     */
    override fun otherParty(userIdentity: String): Attendee? = attendees.firstOrNull { !it.isEqualToId(userIdentity) }

    override val recordings: List<Recording>
        get() = recordingsLock.read { recordingsInt.toList() }

    override val recordingFiles: List<RecordingFile>
        get() = recordingsLock.read { recordingFilesInt.toList() }

    /**
     * Searches a fresh copy; when several files share the id, the first one wins.
     */
    override fun recordingFileById(recordingId: String): RecordingFile? =
            recordingFiles.firstOrNull { it.recordingId == recordingId }

    override fun hasAttendeeWithId(attendeeId: String): Boolean =
            attendeesLock.read { attendeesInt.any { it.isEqualToId(attendeeId) } }

    override val isAutoMuteAttendeesMicEnabled: Boolean
        get() = meetingOptions?.autoMuteAttendeesMic ?: false

    override val unmutePermissionRequired: Boolean
        get() = meetingOptions?.denyAttendeesUnMute ?: false

    private val numConnectedMembers: Int
        get() = space.numConnectedMembers

    /**
     * Picks the first recording that has no endTime, meaning one still in progress.
     */
    override val currentRecording: Recording?
        get() = recordings.find { it.endTime == null }

    // The space can only be assigned once
    override fun setSpace(newSpace: Space) {
        // Any later call is ignored, so the first space passed in stays attached.
        if (!::space.isInitialized) {
            space = newSpace
        }
    }

    fun update(content: MeetingContent) =
            with(content) {
                // A null recordingFiles becomes an empty list, so the stored files are cleared
                // rather than kept.
                update(endTime, endedBy, meetingStatus, meetingSettings?.options, attendees, recordings, recordingFiles
                        ?: listOf())
            }

    fun update(
            endTime: Instant?,
            endedBy: Participant?,
            status: MeetingStatus,
            meetingOptions: MeetingOptions?,
            attendees: List<Attendee>,
            recordings: List<Recording>,
            recordingFiles: List<RecordingFile>
    ) {
        // Replaces the attendees wholesale instead of merging them; the order and any duplicates
        // are kept exactly as given.
        attendeesLock.write { attendeesInt.run { clear(); addAll(attendees) } }
        this.endTime = endTime
        this.endedBy = endedBy
        this.status = status
        recordingsLock.write { recordingsInt.run { clear(); addAll(recordings) }; recordingFilesInt.run { clear(); addAll(recordingFiles) } }
        // Unlike the constructors, which copy the content's callingAddresses, this rebuilds the
        // map from the new attendees.
        this.callingAddresses = attendees.asCallingAddresses
        this.meetingOptions = meetingOptions
    }

    /* In case of calling in group calls or direct it can have only one remote calling address which is not my own calling address */
    override fun findRemoteCallingAddress(myUsername: String): String? =
            if (type != MeetingType.AURA) null else
                callingAddresses.filter { (username, _) -> username != myUsername }.run { if (size == 1) this.entries.first().value else null }
}

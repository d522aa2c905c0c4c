/*
 * Tracks one person in a space: their role, meeting permission, online flag and one media session
 * state per joined device. Session data from updateMediaSessionState, onAttendeeLeft and
 * updateSpeakingState changes the session list under the write lock. Properties such as
 * audioState, videoState and mediaStatusSummary then combine all sessions, and a flag held by any
 * one session counts for the whole member. The lock guards only the session list; role,
 * meetingPermission and isOnline are read and written outside it.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.MediaSessionData
import com.jaltatia.spaces.api.json.MeetingPermission
import com.jaltatia.spaces.util.objectIdentity
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.threeten.bp.Instant

/**
 * A member of a space. Its media sessions (one for each device it joined the meeting with) are
 * kept in mediaSessionStates, guarded by lock.
 */
open class Member(
    val userInfo: LoganUserInfo,
    var role: String,
    val joinTime: Instant = Instant.now(),
    val isTemporary: Boolean = false
) {
    /**
     * Null means no permission. It is cleared when the last session leaves, when the meeting ends,
     * when states are cleared, or when all parties are muted while no hand is raised.
     */
    var meetingPermission: MeetingPermission? = null

    /**
     * Within this class it is assigned only by copyMediaStates.
     */
    var isOnline: Boolean = false

    val identity: String
        get() = userInfo.identity
    val isAnonymous: Boolean
        get() = userInfo.isAnonymous
    /**
     * Role checks are exact, case-sensitive string comparisons.
     */
    val isAdmin: Boolean
        get() = "admin" == role
    val isMember: Boolean
        get() = "member" == role
    val isGuest: Boolean
        get() = "guest" == role
    val isTemporaryGuest: Boolean
        get() = isTemporary && isGuest

    protected val log: Logger = LoggerFactory.getLogger("Members")

    /**
     * One entry for each media session of the member, since one member can have several sessions
     * at once.
     */
    protected val mediaSessionStates: MutableList<MediaSessionState> = ArrayList()
    protected val lock = ReentrantReadWriteLock()

    open var isMe: Boolean = false

    fun isEqualToId(id: String?): Boolean = (identity == id)

    /**
     * This matches the same instance, or a different instance with the same identity.
     */
    fun isEqualTo(other: Member?): Boolean = other == this || other?.identity == identity

    override fun toString(): String {
        val sb = StringBuilder(128)
        sb.append(this.objectIdentity)
        sb.append(": ")
        sb.append(identity)
        if (isMe) {
            sb.append(" (Me)")
        }
        return sb.toString()
    }

    open fun hasMediaState(): Boolean = lock.read { mediaSessionStates.isNotEmpty() }

    open fun hasMediaSessionId(id: String): Boolean = lock.read { mediaSessionStates.any { it.sessionId == id } }

    /**
     * The loudest state of the member's sessions: an active talker session wins over a noisy one.
     */
    open fun getSpeakingState(): MemberSpeakingState = lock.read {
        // The branch order sets precedence: one ACTIVE_TALKER session and one OTHER_TALKER session
        // give ACTIVE_TALKER. With no sessions, the result is NOT_TALKING.
        when {
            mediaSessionStates.any { it.speakingState == MemberSpeakingState.ACTIVE_TALKER } -> MemberSpeakingState.ACTIVE_TALKER
            mediaSessionStates.any { it.speakingState == MemberSpeakingState.OTHER_TALKER } -> MemberSpeakingState.OTHER_TALKER
            else -> MemberSpeakingState.NOT_TALKING
        }
    }

    /**
     * True for either talker state.
     */
    fun isTalking(): Boolean = getSpeakingState() != MemberSpeakingState.NOT_TALKING

    /**
     * The earliest time one of the member's sessions joined the meeting, null with no session.
     */
    fun mediaSessionJoinTime(): Instant? = lock.read { mediaSessionStates.mapNotNull { it.joinTime }.minOrNull() }

    /**
     * Every session is reassigned, and any session not named becomes NOT_TALKING. For example,
     * with sessions a and b, active "a" and noisy ["b"], a is ACTIVE_TALKER and b is OTHER_TALKER,
     * so the member is ACTIVE_TALKER.
     */
    open fun updateSpeakingState(
        activeSpeakerSessionId: String,
        noisyPeopleSessionIds: Collection<String>,
        callback: MemberSpeakingStateListener
    ) {
        // The combined state is captured before the writes so the callback can be gated on a real
        // change.
        val before = getSpeakingState()
        lock.write {
            mediaSessionStates.forEach {
                // Being the exact speaker wins over being in the noisy list.
                it.speakingState = when {
                    it.sessionId == activeSpeakerSessionId -> MemberSpeakingState.ACTIVE_TALKER
                    noisyPeopleSessionIds.contains(it.sessionId) -> MemberSpeakingState.OTHER_TALKER
                    else -> MemberSpeakingState.NOT_TALKING
                }
            }
        }
        // The callback fires only on an actual change.
        if (getSpeakingState() != before) {
            callback.onMemberSpeakingStateChanged(this)
        }
    }

    /**
     * A connected session is added or updated; a disconnected one is dropped.
     */
    open fun updateMediaSessionState(data: MediaSessionData) {
        // A missing mdsrvSessionId throws IllegalArgumentException before any state is touched.
        val id = requireNotNull(data.mdsrvSessionId) { "Must have non-null mdsrvSessionId: $data" }
        if (data.connected) {
            lock.write {
                // Find-or-create: an existing id is reused, and a new state takes data.joinTime
                // when it is created.
                val state = mediaSessionStates.firstOrNull { it.sessionId == id }
                    ?: MediaSessionState(id, joinTime = data.joinTime).also { mediaSessionStates.add(it) }
                updateMediaSessionState(data, state)
            }
            // Logging happens after the write lock is released; mediaStatusSummary takes read
            // locks of its own.
            log.debug("{} updated from {}: {}", this, id, mediaStatusSummary)
        } else {
            // A disconnected report removes every session with this id, just as a departure does.
            onAttendeeLeft(id, false)
        }
    }

    /**
     * Audio and video are tri-state: null leaves the current flag as it is.
     */
    protected fun updateMediaSessionState(data: MediaSessionData, state: MediaSessionState) {
        data.audio?.let { state.audio = it }
        data.video?.let { state.video = it }
        state.connected = data.connected
        // Unlike audio and video, these fields are overwritten on every update.
        state.phone = data.phone
        state.screenShare = data.screenshare
        state.collabOnly = data.isCollabOnly
        // The first non-null join time is kept, and later data cannot move it.
        if (state.joinTime == null) {
            state.joinTime = data.joinTime
        }
    }

    open fun clearMediaStates() {
        lock.write { mediaSessionStates.clear() }
        resetPermissionAndSpeakingState()
        log.debug("{} cleared all media state", this)
    }

    fun onAttendeeLeft(attendee: Attendee) {
        val sessionId: String?
        sessionId = requireNotNull(attendee.mdsrvSessionId) { "Must have non-null mdsrvSessionId: $attendee" }
        onAttendeeLeft(sessionId)
    }

    @JvmOverloads
    open fun onAttendeeLeft(mediaSessionId: String, isMeetingEnded: Boolean = false) {
        // Every session with a matching id is removed. An unknown id removes nothing, but if the
        // list is empty afterwards the permission is still cleared.
        val empty = lock.write {
            mediaSessionStates.removeAll { it.sessionId == mediaSessionId }
            mediaSessionStates.isEmpty()
        }
        log.debug("{} removed {}", this, mediaSessionId)
        // Once no sessions remain, or the meeting is over, the permission is dropped as well.
        if (empty || isMeetingEnded) {
            resetPermissionAndSpeakingState()
        }
    }

    private fun resetPermissionAndSpeakingState() {
        // Only meetingPermission is reset here; the sessions' speaking states stay as they are.
        meetingPermission = null
    }

    /**
     * Moves state over from an earlier instance for the same person. The same session state
     * objects are shared, not copied.
     */
    open fun copyMediaStates(existingMember: Member) {
        lock.write {
            mediaSessionStates.clear()
            // The other member's lock is read while this one's write lock is held. The state
            // objects are shared by reference, so later changes show in both members.
            existingMember.lock.read { mediaSessionStates.addAll(existingMember.mediaSessionStates) }
        }
        meetingPermission = existingMember.meetingPermission
        // The result is true when any session came over or the earlier instance was online.
        isOnline = hasMediaState() || existingMember.isOnline
    }

    /**
     * The check order decides the result across all sessions. If one session is a phone and
     * another has video on, the result is NONE, because the phone check comes before the video
     * check.
     */
    val videoState: MemberVideoState
        get() = if (!isMediaSessionConnected) {
            MemberVideoState.VIDEO_STATE_NONE
        } else if (isMediaSessionCollabOnly) {
            MemberVideoState.VIDEO_STATE_NONE
        } else if (isMediaSessionPhone) {
            MemberVideoState.VIDEO_STATE_NONE
        } else if (getMediaSessionState(MediaSessionFlags.VIDEO_DISABLED)) {
            MemberVideoState.VIDEO_STATE_DISABLED
        } else if (isMediaSessionVideo) {
            MemberVideoState.VIDEO_STATE_NORMAL
        } else MemberVideoState.VIDEO_STATE_MUTE
    /**
     * A raised hand outranks mute. For example, a connected member with audio off and a raised
     * hand gets RAISED_HAND. Admins never reach that branch, because isHandRaised excludes them.
     */
    val audioState: MemberAudioState
        get() = if (!isMediaSessionConnected) {
            MemberAudioState.AUDIO_STATE_NONE
        } else if (isMediaSessionCollabOnly) {
            MemberAudioState.AUDIO_STATE_COLLAB_ONLY
        } else if (isHandRaised) {
            MemberAudioState.AUDIO_STATE_RAISED_HAND
        } else if (!isMediaSessionAudio) {
            MemberAudioState.AUDIO_STATE_MUTE
        } else if (getSpeakingState() == MemberSpeakingState.ACTIVE_TALKER) {
            MemberAudioState.AUDIO_STATE_ACTIVE_TALKER
        } else if (getSpeakingState() == MemberSpeakingState.OTHER_TALKER) {
            MemberAudioState.AUDIO_STATE_NOISY
        } else MemberAudioState.AUDIO_STATE_NORMAL

    fun onAllPartiesMuted() {
        // Audio is turned off on every session. The permission survives only for a raised hand,
        // and admins never count as having one.
        lock.write { mediaSessionStates.forEach { it.audio = false } }
        if (!isHandRaised) {
            meetingPermission = null
        }
    }

    /**
     * Returns the first session with audio on, or "" if there is none.
     */
    fun getUnmutedMediaSessionId(): String =
        lock.read { mediaSessionStates.firstOrNull { it.audio }?.sessionId } ?: ""

    /**
     * This mirrors getUnmutedMediaSessionId: it returns the first session with audio off, and the
     * same fallback when none qualifies.
     */
    fun getMutedMediaSessionId(): String =
        lock.read { mediaSessionStates.firstOrNull { !it.audio }?.sessionId } ?: ""

    /**
     * With no permission, this is false.
     */
    val isPendingOrGranted: Boolean
        get() = meetingPermission?.isPendingOrGranted ?: false

    val isHandRaised: Boolean
        get() = !isAdmin && (meetingPermission?.isHandRaised ?: false)
    /**
     * Each of these properties takes its own read lock, so composite getters such as audioState
     * read several separate snapshots.
     */
    val isMediaSessionConnected: Boolean
        get() = getMediaSessionState(MediaSessionFlags.CONNECTED)
    val isMediaSessionAudio: Boolean
        get() = getMediaSessionState(MediaSessionFlags.AUDIO)
    val isMediaSessionVideo: Boolean
        get() = getMediaSessionState(MediaSessionFlags.VIDEO)
    val isMediaSessionPhone: Boolean
        get() = getMediaSessionState(MediaSessionFlags.PHONE)
    val isMediaSessionScreenshare: Boolean
        get() = getMediaSessionState(MediaSessionFlags.SCREEN_SHARE)

    val isMediaSessionCollabOnly: Boolean
        get() = getMediaSessionState(MediaSessionFlags.COLLAB_ONLY)

    /**
     * Any session having the flag is enough.
     */
    protected open fun getMediaSessionState(flagType: MediaSessionFlags): Boolean =
        lock.read { mediaSessionStates.any { it.hasFlag(flagType) } }

    /**
     * Example output: "<objectIdentity> ACTIVE_TALKER, connected, audio", followed by the
     * permission when one is set.
     */
    val mediaStatusSummary: String
        get() {
            val sb = StringBuilder(128)
            sb.append(this.objectIdentity)
            sb.append(' ')
            sb.append(getSpeakingState())
            if (isMediaSessionConnected) {
                sb.append(", connected")
            }
            if (isMediaSessionAudio) {
                sb.append(", audio")
            }
            if (isMediaSessionVideo) {
                sb.append(", video")
            }
            if (isMediaSessionPhone) {
                sb.append(", phone")
            }
            if (isMediaSessionScreenshare) {
                sb.append(", screen sharing")
            }
            if (isMediaSessionCollabOnly) {
                sb.append(", collab only")
            }
            if (meetingPermission != null) {
                sb.append(", ").append(meetingPermission)
            }
            return sb.toString()
        }
}

package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.MediaSessionData
import com.jaltatia.spaces.util.getObjectIdentity
import com.briveza.log.UcLog
import io.zang.spaces.api.LoganUserInfo
import java.util.Date
import java.util.EnumSet
import java.util.HashMap

/**
 * Data class that represents a member of the meeting
 */
class Member {
    /**
     * When non-null, mediaSessionFlags must hold an entry for this id, because
     * getMediaSessionState reads that entry with !!.
     */
    private var myMediaSessionId: String? = null
    var role: String
    var meetingPermission: MeetingPermission? = null

    val userInfo: LoganUserInfo
    val joinTime: Date
    val isTemporary: Boolean
    var isOnline: Boolean = false

    val identity: String
        get() = userInfo.identity
    val isAdmin: Boolean
        get() = "admin" == role
    val isMember: Boolean
        get() = "member" == role
    val isGuest: Boolean
        get() = "guest" == role
    val isTemporaryGuest: Boolean
        get() = isTemporary && isGuest

    private val logTag = "Members"
    /**
     * Keyed by media session id, since one member can have several sessions at once.
     */
    private val mediaSessionFlags: MutableMap<String, MutableSet<MediaSessionFlags>>
    private var speakingState: MemberSpeakingState = MemberSpeakingState.NOT_TALKING

    var isMe: Boolean

    constructor(userInfo: LoganUserInfo, role: String, joinTime: Date = Date(), isTemporary: Boolean = false) {
        this.userInfo = userInfo
        this.role = role
        this.joinTime = joinTime
        this.isTemporary = isTemporary
        isMe = false
        mediaSessionFlags = HashMap()
    }

    /**
     * identity is non-null, so a null id never matches.
     */
    fun isEqualToId(id: String?): Boolean = (identity == id)

    /**
     * Member does not override equals, so the first test is reference identity. Otherwise two
     * instances match on identity.
     */
    fun isEqualTo(other: Member?): Boolean = other == this || other?.identity == identity

    override fun toString(): String {
        val sb = StringBuilder(128)
        sb.append(getObjectIdentity(this))
        sb.append(": ")
        sb.append(identity)
        if (isMe) {
            sb.append(" (Me)")
        }
        return sb.toString()
    }

    fun setMySessionId(sessionId: String) {
        // The local session id can be set only once. clearMediaStates, or that session leaving,
        // clears it so it can be set again.
        check(myMediaSessionId == null)
        myMediaSessionId = sessionId
        // A new local session starts as connected, with audio and video off.
        val flags: MutableSet<MediaSessionFlags> = EnumSet.of(MediaSessionFlags.CONNECTED)
        mediaSessionFlags[sessionId] = flags
        UcLog.d(logTag, "$this set my ID to $sessionId: $mediaSessionFlags")
    }

    fun updateLocalMediaState(connected: Boolean, audio: Boolean, video: Boolean) {
        check(myMediaSessionId != null && mediaSessionFlags.containsKey(myMediaSessionId)) {
            "Must have previously set the local media session ID"
        }
        val sessionFlags: MutableSet<MediaSessionFlags> = mediaSessionFlags[myMediaSessionId]!!
        setFlag(sessionFlags, MediaSessionFlags.CONNECTED, connected)
        setFlag(sessionFlags, MediaSessionFlags.AUDIO, audio)
        setFlag(sessionFlags, MediaSessionFlags.VIDEO, video)
        UcLog.d(logTag, "$this set local media state: $mediaSessionFlags")
    }

    fun updateMediaSessionState(data: MediaSessionData) {
        val id: String?
        id = requireNotNull(data.mdsrvSessionId) { "Must have non-null mdsrvSessionId: $data" }
        // For the local member, only reports about its own session are applied.
        if (isMe && id == myMediaSessionId) {
            val sessionFlags: MutableSet<MediaSessionFlags> = applyMediaSessionFlags(data, mediaSessionFlags[id])
            mediaSessionFlags[id] = sessionFlags
            UcLog.d(logTag, "$this self updated from $id: $mediaSessionFlags")
        } else if (data.isConnected && !isMe) // Own media is updated by updateLocalMediaState
        {
            val sessionFlags: MutableSet<MediaSessionFlags> = applyMediaSessionFlags(data, mediaSessionFlags[id])
            mediaSessionFlags[id] = sessionFlags
            UcLog.d(logTag, "$this updated from $id: $mediaSessionFlags")
        } else {
            // Reached for another member's disconnected session, and for any session of the local
            // member other than its own. Either way the session is dropped.
            onAttendeeLeft(id)
        }
    }

    fun clearMediaStates() {
        myMediaSessionId = null
        mediaSessionFlags.clear()
        resetPermissionAndSpeakingState()
        UcLog.d(logTag, "$this cleared all media state")
    }


    fun onAttendeeLeft(attendee: Attendee) {
        val sessionId: String?
        sessionId = requireNotNull(attendee.mdsrvSessionId) { "Must have non-null mdsrvSessionId: $attendee" }
        onAttendeeLeft(sessionId)
    }

    fun onAttendeeLeft(mediaSessionId: String) {
        mediaSessionFlags.remove(mediaSessionId)
        if (mediaSessionId == myMediaSessionId) {
            myMediaSessionId = null
        }
        UcLog.d(logTag, "$this removed $mediaSessionId: $mediaSessionFlags")
        // Once no sessions remain, the permission and speaking state are dropped as well.
        if (mediaSessionFlags.isEmpty()) {
            resetPermissionAndSpeakingState()
        }
    }

    private fun resetPermissionAndSpeakingState() {
        // Callers must empty mediaSessionFlags before calling this.
        check(mediaSessionFlags.isEmpty())
        meetingPermission = null
        speakingState = MemberSpeakingState.NOT_TALKING
    }

    /**
     * Moves state over from an earlier instance for the same person. putAll copies references to
     * the same flag sets, not new sets.
     */
    fun copyMediaStates(existingMember: Member) {
        mediaSessionFlags.clear()
        mediaSessionFlags.putAll(existingMember.mediaSessionFlags)
        myMediaSessionId = existingMember.myMediaSessionId
        meetingPermission = existingMember.meetingPermission
        speakingState = existingMember.speakingState
        // The member counts as online if it has any session, or if the old instance was online.
        val joined = !mediaSessionFlags.isEmpty() || existingMember.isOnline
        isOnline = joined
    }

    /**
     * The checks run in order: no connection, collab-only or phone all give NONE before the video
     * flag is looked at.
     */
    val videoState: MemberVideoState
        get() = if (!isMediaSessionConnected) {
            MemberVideoState.VIDEO_STATE_NONE
        } else if (isMediaSessionCollabOnly) {
            MemberVideoState.VIDEO_STATE_NONE
        } else if (isMediaSessionPhone) {
            MemberVideoState.VIDEO_STATE_NONE
        } else if (isMediaSessionVideo) {
            MemberVideoState.VIDEO_STATE_NORMAL
        } else MemberVideoState.VIDEO_STATE_MUTE
    val audioState: MemberAudioState
        get() = if (!isMediaSessionConnected) {
            MemberAudioState.AUDIO_STATE_NONE
        } else if (isMediaSessionCollabOnly) {
            MemberAudioState.AUDIO_STATE_COLLAB_ONLY
        } else if (isHandRaised) {
            MemberAudioState.AUDIO_STATE_RAISED_HAND
        } else if (!isMediaSessionAudio) {
            MemberAudioState.AUDIO_STATE_MUTE
        } else if (speakingState == MemberSpeakingState.ACTIVE_TALKER) {
            MemberAudioState.AUDIO_STATE_ACTIVE_TALKER
        } else if (speakingState == MemberSpeakingState.OTHER_TALKER) {
            MemberAudioState.AUDIO_STATE_NOISY
        } else MemberAudioState.AUDIO_STATE_NORMAL

    fun updateSpeakingState(speakerId: String, noisyPeopleIds: Collection<String>, callback: MemberSpeakingStateListener) {
        val newState = when {
            // Being the exact speaker wins over being in the noisy list. The callback fires only
            // on an actual change.
            isEqualToId(speakerId) -> MemberSpeakingState.ACTIVE_TALKER
            noisyPeopleIds.contains(identity) -> MemberSpeakingState.OTHER_TALKER
            else -> MemberSpeakingState.NOT_TALKING
        }
        if (speakingState != newState) {
            speakingState = newState
            callback.onMemberSpeakingStateChanged(this)
        }
    }

    fun onAllPartiesMuted() {
        // Clears audio on every session. Permission is kept while the hand is raised, so the
        // request survives.
        for ((_, value) in mediaSessionFlags) {
            value.remove(MediaSessionFlags.AUDIO)
        }
        if (!isHandRaised) {
            meetingPermission = null
        }
    }

    /**
     * Returns the first session with audio on, or "" if there is none. HashMap order is
     * unspecified, so with several matches any one may come back.
     */
    fun getUnmutedMediaSessionId(): String {
        for ((key, sessionFlags) in mediaSessionFlags) {
            if (sessionFlags.contains(MediaSessionFlags.AUDIO)) {
                return key
            }
        }
        return ""
    }

    /**
     * Returns a session with audio off, or "" if there is none. With no sessions at all this also
     * returns "".
     */
    fun getMutedMediaSessionId(): String {
        for ((key, sessionFlags) in mediaSessionFlags) {
            if (!sessionFlags.contains(MediaSessionFlags.AUDIO)) {
                return key
            }
        }
        return ""
    }

    val isPendingOrGranted: Boolean
        get() = meetingPermission?.isPendingOrGranted ?: false

    /**
     * Admins never show a raised hand.
     */
    val isHandRaised: Boolean
        get() = !isAdmin && (meetingPermission?.isHandRaised ?: false)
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
     * With a local session, only its flags count. Otherwise any session having the flag is enough.
     */
    private fun getMediaSessionState(whichFlag: MediaSessionFlags): Boolean {
        return if (myMediaSessionId == null) {
            // No local session, report true if any sessions have this flag set
            mediaSessionFlags.values.any { it.contains(whichFlag) }
        } else {
            mediaSessionFlags[myMediaSessionId]!!.contains(whichFlag)
        }
    }

    val mediaStatusSummary: String
        get() {
            val sb = StringBuilder(128)
            sb.append(getObjectIdentity(this))
            sb.append(' ')
            sb.append(speakingState)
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

package com.jaltatia.spaces.api

import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.api.MemberSpeakingState.ACTIVE_TALKER
import com.jaltatia.spaces.api.MemberSpeakingState.NOT_TALKING
import com.jaltatia.spaces.api.MemberSpeakingState.OTHER_TALKER
import com.jaltatia.spaces.api.json.MediaSessionData
import kotlin.concurrent.read
import org.threeten.bp.Instant

/**
 * Member for the local user. Its own media session is kept in myMediaSessionState, apart from the
 * sessions the base class keeps in mediaSessionStates.
 */
class SelfMember(
    userInfo: LoganUserInfo,
    role: String,
    joinTime: Instant = Instant.now()
) : Member(userInfo, role, joinTime) {

    /**
     * My own `mdsrv_sessid` value, and state
     */
    private var myMediaSessionState: MediaSessionState? = null

    override var isMe = true

    /**
     * True when either the own session or any base-class session is present.
     */
    override fun hasMediaState(): Boolean {
        return myMediaSessionState != null || super.hasMediaState()
    }

    /**
     * Checks the own session ID first, then every base-class session.
     */
    override fun hasMediaSessionId(id: String): Boolean {
        val isMyMediaSessionId = myMediaSessionState?.sessionId == id
        return isMyMediaSessionId || mediaSessionStates.any { it.sessionId == id }
    }

    override fun getSpeakingState() = myMediaSessionState?.speakingState ?: NOT_TALKING

    override fun updateSpeakingState(
        activeSpeakerSessionId: String,
        noisyPeopleSessionIds: Collection<String>,
        callback: MemberSpeakingStateListener
    ) {
        // With no own session, neither branch can match, so the result is NOT_TALKING.
        val newSpeakingState = when {
            //Set my speaking state
            myMediaSessionState?.sessionId == activeSpeakerSessionId -> ACTIVE_TALKER
            noisyPeopleSessionIds.contains(myMediaSessionState?.sessionId) -> OTHER_TALKER
            else -> NOT_TALKING
        }

        // The listener is called only on a change. With no own session the current state reads as
        // NOT_TALKING, the same as the new state, so the callback does not run.
        if (getSpeakingState() != newSpeakingState) {
            myMediaSessionState?.speakingState = newSpeakingState
            callback.onMemberSpeakingStateChanged(this)
        }
    }

    override fun toString(): String {
        return StringBuilder(128)
            .append(this.objectIdentity)
            .append(": ").append(identity).append(" (Me)")
            .toString()
    }

    val hasMdaMediaSession: Boolean get() {
        // Reads only the base-class sessions under the read lock. The own session does not count
        // here.
        val wasEmpty = lock.read { mediaSessionStates.isEmpty() }
        return !wasEmpty
    }

    fun setMySessionId(sessionId: String) {
        // Can be called only while no own session is set, that is, before the first call or after
        // clearMediaStates or onAttendeeLeft drops it. Otherwise it throws IllegalStateException.
        check(myMediaSessionState == null) { "Expected myMediaSessionState to be null but was $myMediaSessionState" }
        myMediaSessionState = MediaSessionState(sessionId, true)
        log.debug("{} set my ID to {}: {}", this, sessionId, mediaSessionStates)
    }

    fun updateLocalMediaState(connected: Boolean, audio: Boolean, video: Boolean, screenShare: Boolean) {
        // Throws IllegalStateException unless setMySessionId was called first.
        check(myMediaSessionState != null) { "Must have previously set the local media session ID on $this" }

        myMediaSessionState?.apply {
            this.connected = connected
            this.audio = audio
            this.video = video
            this.screenShare = screenShare
        }
        log.debug("{} set local media state: {}", this, mediaSessionStates)
    }

    override fun clearMediaStates() {
        // clear own media session state.
        myMediaSessionState = null
        super.clearMediaStates()
    }

    override fun updateMediaSessionState(data: MediaSessionData) {
        // An update without mdsrvSessionId throws IllegalArgumentException before any state
        // changes.
        val dataSessionId = data.mdsrvSessionId ?: throw IllegalArgumentException("Must have non-null mdsrvSessionId: $data")

        if (dataSessionId == myMediaSessionState?.sessionId) {
            // A non-null ID can equal the own session ID only when myMediaSessionState is set.
            updateMediaSessionState(data, myMediaSessionState!!)
            log.debug("{} self updated from {}: {}", this, dataSessionId, mediaSessionStates)
        } else {
            // Not my own session, let the base class handle it.
            super.updateMediaSessionState(data)
        }
    }

    override fun onAttendeeLeft(mediaSessionId: String, isMeetingEnded: Boolean) {
        // Only the own session is dropped here. The base class still handles the same ID.
        if (mediaSessionId == myMediaSessionState?.sessionId) {
            myMediaSessionState = null
        }

        super.onAttendeeLeft(mediaSessionId, isMeetingEnded)
    }

    override fun copyMediaStates(existingMember: Member) {
        super.copyMediaStates(existingMember)

        if (existingMember is SelfMember) {
            // The same MediaSessionState object is now shared with the old member, not copied.
            myMediaSessionState = existingMember.myMediaSessionState
        }
    }

    override fun getMediaSessionState(flagType: MediaSessionFlags): Boolean {
        // Flags of the own session take precedence. The base class is asked only when there is no
        // own session.
        return myMediaSessionState?.hasFlag(flagType) ?: super.getMediaSessionState(flagType)
    }
}

/**
 * The local user's member built from the member that the space lists for it, keeping its media
 * state and meeting permission.
 */
fun Member.asSelfMember(): SelfMember =
    SelfMember(userInfo, role, joinTime).also { it.copyMediaStates(this) }

/**
 * A guest member for the local user, for a space that the user joins without being its member.
 */
fun LoganUserInfo.createGuestSelfMember(): SelfMember = SelfMember(this, "guest")

/**
 * The member of the local user, found by its identity.
 */
fun List<Member>.findMyMember(myId: String): Member? = firstOrNull { it.isEqualToId(myId) }

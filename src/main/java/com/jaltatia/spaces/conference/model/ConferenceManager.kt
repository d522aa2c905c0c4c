package com.jaltatia.spaces.conference.model

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.conference.model.ConferenceServerType.V1_JALTATIA
import com.jaltatia.spaces.conference.model.ConferenceServerType.V2_ZANG_RTC
import com.jaltatia.spaces.conference.model.ConferenceServerType.V3_MPAAS
import com.jaltatia.spaces.platform.ConferenceManagerRegistrar
import io.zang.spaces.api.ConferencePreferences

/**
 * Holds the one conference of the app. [conference] is null when no conference is active;
 * [getConferenceForSpace] hands out the conference of a space, creating and starting it if there
 * is none. The WebRTC session of a space (its camera and microphone) is kept here from the
 * pre-meeting screen on, so that the conference of that space goes on with it.
 */
interface ConferenceManager : ConferenceManagerRegistrar {
    /**
     * The current active conference
     */
    val conference: Conference?

    val hasConference: Boolean
        get() = conference != null

    /**
     * Provides the conference for the specific space.
     *
     * @param space The space for which the conference is being requested
     * @param enterMeetingOptions Additional information that may impact how the conference is created
     * @throws NoCallToAnswerException when the call that the options answer no longer exists.
     */
    fun getConferenceForSpace(space: Space, enterMeetingOptions: EnterMeetingOptions): Conference

    fun queryConferenceForSpace(space: Space): Conference?

    fun queryConferenceBySpaceId(spaceId: String): Conference?

    /**
     * The conference of the call with [callId], if any.
     */
    fun queryConferenceForCall(callId: String): Conference?

    fun getWebRTCSession(spaceId: String): WebRTCSession

    fun removeWebRTCSession(spaceId: String)
}

/**
 * Value to be used for conference server ID specified in the topic
 */
private const val CONF_VERSION_AMS = "ams"
private const val CONF_VERSION_ZANG = "zang"
private const val CONF_VERSION_MPAAS = "mpaas"

/**
 * Default conference server in case the one specified for a space is
 * not recognized
 */
private val DEFAULT_CONF_SERVER = V3_MPAAS

/**
 * With no stored preferences, conferences start with audio unmuted and video unblocked.
 */
internal val defaultConferencePreferences = object : ConferencePreferences {
    override fun isConferenceStartAudioMuted(): Boolean = conferenceStartAudioMuted

    override fun isConferenceStartVideoBlocked(): Boolean = conferenceStartVideoBlocked

    val conferenceStartVideoBlocked = false
    val conferenceStartAudioMuted = false

}

/**
 * The server type named by a media server string. Spaces no longer name their media server, and
 * every conference is an MPaaS one.
 */
internal val String.conferenceServerType: ConferenceServerType
get() {
    // This is a case-sensitive substring match, checked in the order mpaas, ams, zang, so any
    // value containing "mpaas" wins.
    val conferenceVersion = this
    return if (conferenceVersion.contains(CONF_VERSION_MPAAS)) {
        V3_MPAAS
    } else if (conferenceVersion.contains(CONF_VERSION_AMS)) {
        V1_JALTATIA
    } else if (conferenceVersion.contains(CONF_VERSION_ZANG)) {
        V2_ZANG_RTC
    } else DEFAULT_CONF_SERVER
}

/**
 * If true enables app to print WebRTC related logs.
 */
private const val ENABLE_WEBRTC_LOGS = true

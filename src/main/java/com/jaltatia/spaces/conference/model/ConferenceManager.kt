package com.jaltatia.spaces.conference.model

import androidx.lifecycle.MutableLiveData
import com.jaltatia.spaces.model.JoinMeetingOptions
import io.zang.spaces.api.LoganTopic
import com.jaltatia.spaces.conference.model.ConferenceServerType.V1_JALTATIA
import com.jaltatia.spaces.conference.model.ConferenceServerType.V2_ZANG_RTC
import com.jaltatia.spaces.conference.model.ConferenceServerType.V3_MPAAS
import io.zang.spaces.api.ConferencePreferences

/**
 * getConference returns null when no conference is active. getConferenceForTopic delivers its
 * result through the supplied LiveData instead of returning it.
 */
interface ConferenceManager {
    /**
     * The current active conference
     */
    fun getConference(): Conference?

    /**
     * Provides the conference for the specific topic through the given LiveData.
     *
     * @param topic The topic for which the conference is being requested
     * @param meetingOptions Additional information that may impact how the conference is created
     * @param conferenceLiveData The LiveData that will be used to notify the UI of conference change.
     */
    fun getConferenceForTopic(topic: LoganTopic,
                              meetingOptions: JoinMeetingOptions,
                              conferenceLiveData: MutableLiveData<Conference>)

    fun addListener(listener: ConferenceManagerListener)

    /**
     * Pairs with addListener.
     */
    fun removeListener(listener: ConferenceManagerListener)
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

internal val LoganTopic.conferenceServerType: ConferenceServerType
get() {
    // This is a case-sensitive substring match, checked in the order mpaas, ams, zang, so any
    // value containing "mpaas" wins.
    val conferenceVersion = mediaServerType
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

package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

/**
 * [CallPreferences] is the [JsonClass] data class of call preferences.
 */
@JsonClass(generateAdapter = true)
data class CallPreferences(
    val subject: String? = null,
    val priority: Any? = null,
    val privacy: Any? = null,
    val participants: List<Participant>,
    val conferenceData: ConferenceData,
    val sessionId: String,
    val clientType: String = "ANDROID_MOBILE",
    val clientVersion: String,
    val highProfileSupported: Boolean,
    val audioChannel: AudioChannel,
    val videoChannels: List<VideoChannel>
) {
    // Varargs convenience constructor for [videoChannels] in single call
    constructor(
        sessionId: String,
        clientVersion: String,
        highProfileSupported: Boolean,
        audioChannel: AudioChannel,
        vararg videoChannels: VideoChannel
    ) : this(
        subject = "",
        participants = listOf(Participant()),
        conferenceData = ConferenceData(true, true),
        sessionId = sessionId,
        clientVersion = clientVersion,
        highProfileSupported = highProfileSupported,
        audioChannel = audioChannel,
        videoChannels = videoChannels.asList()
    )

    // List convenience constructor
    constructor(
        sessionId: String,
        clientVersion: String,
        highProfileSupported: Boolean,
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>
    ) : this(
        subject = "",
        participants = listOf(Participant()),
        conferenceData = ConferenceData(true, true),
        sessionId = sessionId,
        clientVersion = clientVersion,
        highProfileSupported = highProfileSupported,
        audioChannel = audioChannel,
        videoChannels = videoChannels
    )
}

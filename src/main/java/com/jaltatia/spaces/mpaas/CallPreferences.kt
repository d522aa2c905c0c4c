/*
 * Holds one call's settings as a record that Moshi turns to and from JSON. Subject, priority and
 * privacy may be null, but participants, conference data, session id and both channel fields are
 * required.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CallPreferences(
        val subject: String? = null,
        val priority: Any? = null,
        val privacy: Any? = null,
        val participants: List<Participant>,
        val conferenceData: ConferenceData,
        val sessionId: String,
        val audioChannel: AudioChannel,
        val videoChannels: List<VideoChannel>
) {
    /**
     * Builds a call with one default Participant and both ConferenceData flags set to true.
     * Subject becomes an empty string rather than null. Two VideoChannel arguments, for example,
     * become a two-item videoChannels list.
     */
    constructor(
            sessionId: String,
            audioChannel: AudioChannel,
            vararg videoChannels: VideoChannel,
    ) : this(
            subject = "",
            priority = null,
            privacy = null,
            participants = listOf(Participant()),
            conferenceData = ConferenceData(true, true),
            sessionId = sessionId,
            audioChannel = audioChannel,
            videoChannels = videoChannels.asList()
    )
}

/*
 * Payload of a call action in which every field is optional: channel settings, conference and
 * participant data, SDP text with its type, a target call id, TURN data and an ICE-restart flag
 * that defaults to false. The secondary constructors cover channel-only updates and channel
 * updates carrying an SDP, leaving all other fields null.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallActionDetails(
    val audioChannel: AudioChannel? = null,
    val conferenceData: ConferenceData? = null,
    val participants: List<Participant>? = null,
    val sdp: String? = null,
    val sdpType: SdpType? = null,
    val targetCallId: String? = null,
    val forceIceRestart: Boolean = false,
    val turnData: TurnData? = null,
    val videoChannels: List<VideoChannel>? = null
) {
    constructor(
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        forceIceRestart: Boolean = false
    ) : this(
        audioChannel,
        null,
        null,
        null,
        null,
        null,
        forceIceRestart,
        null,
        videoChannels
    )

    constructor(
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        sdpType: SdpType,
        sdp: String,
        forceIceRestart: Boolean = false
    ) : this(
        audioChannel,
        null,
        null,
        sdp,
        sdpType,
        null,
        forceIceRestart,
        null,
        videoChannels
    )
}

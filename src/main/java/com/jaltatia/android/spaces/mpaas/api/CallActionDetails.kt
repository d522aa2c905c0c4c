package com.jaltatia.android.spaces.mpaas.api

import com.jaltatia.android.spaces.mpaas.SendVideoResolution
import com.squareup.moshi.JsonClass

/**
 * Details related to call performed action by user.
 *
 * @param audioChannel describes audio configuration
 * @param videoChannels describes list of video configuration
 * @param sdpType describes type of SDP [SdpType]
 * @param sdp describes SDP itself
 * @param conferenceData describes conference data [ConferenceData]
 * @param targetCallId ID of the target call
 * @param forceIceRestart forces ICE restart
 * @param turnData TURN data [TurnData]
 * @param videoResolutions video resolutions to send
 */
@JsonClass(generateAdapter = true)
data class CallActionDetails(
    val audioChannel: AudioChannel? = null,
    val videoResolutions: Set<SendVideoResolution>? = null,
    val conferenceData: ConferenceData? = null,
    val sdp: String? = null,
    val sdpType: SdpType? = null,
    val targetCallId: String? = null,
    val forceIceRestart: Boolean = false,
    val turnData: TurnData? = null,
    val videoChannels: List<VideoChannel>? = null
) {

    /**
     * Leaves every field except the channels and the ICE flag at null.
     */
    constructor(
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        forceIceRestart: Boolean = false
    )
            : this(audioChannel, null, null, null, null, null, forceIceRestart, null, videoChannels)

    /**
     * Same as above, but also carries the SDP and its type.
     */
    constructor(
        audioChannel: AudioChannel,
        videoChannels: List<VideoChannel>,
        sdpType: SdpType,
        sdp: String,
        forceIceRestart: Boolean = false
    )
            : this(audioChannel, null, null, sdp, sdpType, null, forceIceRestart, null, videoChannels)

    /**
     * Null fields are left out, and so is videoResolutions. A present SDP shows only as the word
     * "SDP", never its text. If every field is null and forceIceRestart is false, the result is an
     * empty string.
     */
    override fun toString(): String {
        val list = mutableListOf<String>()

        sdpType?.also { list.add(it.toString()) }
        sdp?.also { list.add("SDP") }
        turnData?.also { list.add(it.toString()) }
        if (forceIceRestart) list.add("forceIceRestart")
        conferenceData?.also { list.add(it.toString()) }
        targetCallId?.also { list.add(it) }
        audioChannel?.also { list.add(it.toString()) }
        videoChannels?.also { list.add(it.toString()) }

        return list.joinToString(", ")
    }
}

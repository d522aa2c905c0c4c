/*
 * Reports WebRTC's default encoder codecs, but merges the h264ProfileSettings parameters into each
 * codec named H264, changing its params map in place before returning the same array.
 */
package com.jaltatia.spaces.conference.model

import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.VideoCodecInfo

class CustomVideoEncoderFactory(
        eglContext: EglBase.Context,
        enableIntelVp8Encoder: Boolean = true,
        enableH264HighProfile: Boolean = false
)
    : DefaultVideoEncoderFactory(eglContext, enableIntelVp8Encoder, enableH264HighProfile) {

    override fun getSupportedCodecs(): Array<VideoCodecInfo> {
        val defaultCodecs = super.getSupportedCodecs()
        defaultCodecs
            .filter { it.name == "H264" }
            .forEach { it.params.putAll(h264ProfileSettings) }
        return defaultCodecs
    }

}

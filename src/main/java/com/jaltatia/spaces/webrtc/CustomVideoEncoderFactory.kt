/*
 * Uses WebRTC's default encoder factory but passes its codec list through
 * getFilteringOutInvalidCodecs, then logs the result at debug level.
 */
package com.jaltatia.spaces.webrtc

import org.slf4j.LoggerFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.VideoCodecInfo

/**
 * The fixed false is the default factory's Intel VP8 encoder flag, so that encoder stays off; only
 * the H.264 High profile is chosen by the caller.
 */
class CustomVideoEncoderFactory(
    eglContext: EglBase.Context,
    enableH264HighProfile: Boolean,
) : DefaultVideoEncoderFactory(eglContext, false, enableH264HighProfile) {

    override fun getSupportedCodecs(): Array<VideoCodecInfo> {
        return super.getSupportedCodecs()
            .getFilteringOutInvalidCodecs()
            .also {
                LoggerFactory.getLogger(this@CustomVideoEncoderFactory::class.java.simpleName)
                    .debug("getSupportedCodecs: {}", it.getLogString())
            }
    }
}

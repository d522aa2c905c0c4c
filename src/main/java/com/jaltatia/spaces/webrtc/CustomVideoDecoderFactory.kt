/*
 * Uses WebRTC's default decoder factory but passes its codec list through
 * getFilteringOutInvalidCodecs, then logs the result at debug level.
 */
package com.jaltatia.spaces.webrtc

import org.slf4j.LoggerFactory
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.EglBase
import org.webrtc.VideoCodecInfo

class CustomVideoDecoderFactory(eglContext: EglBase.Context) :
    DefaultVideoDecoderFactory(eglContext) {

    override fun getSupportedCodecs(): Array<VideoCodecInfo> {
        return super.getSupportedCodecs()
            .getFilteringOutInvalidCodecs()
            .also {
                // The logger is named after the runtime class, so subclasses log under their own
                // name.
                LoggerFactory.getLogger(this@CustomVideoDecoderFactory::class.java.simpleName)
                    .debug("getSupportedCodecs: {}", it.getLogString())
            }
    }
}

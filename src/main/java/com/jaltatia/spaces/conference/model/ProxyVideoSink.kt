/*
 * Forwards each frame to a replaceable target sink. While the target is null, frames are dropped,
 * and only the first drop after each target change is logged.
 */
package com.jaltatia.spaces.conference.model

import com.briveza.log.UcLog

import org.webrtc.VideoFrame
import org.webrtc.VideoSink

internal open class ProxyVideoSink(initialTarget: VideoSink? = null) : VideoSink {

    private var needLog = true

    var target: VideoSink? = null
        @Synchronized set(value) {
            field = value
            needLog = true
        }

    init {
        // Goes through the synchronized setter, which also arms the log flag.
        target = initialTarget
    }

    @Synchronized
    override fun onFrame(frame: VideoFrame) {
        val savedTarget = target
        if (savedTarget == null) {
            if (needLog) {
                UcLog.d("WebRTCUtil", "Dropping frame in proxy because target is null.")
                needLog = false
            }
        } else {
            savedTarget.onFrame(frame)
        }
    }
}

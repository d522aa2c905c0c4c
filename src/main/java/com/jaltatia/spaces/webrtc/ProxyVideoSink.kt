/*
 * Forwards frames to a target sink that can be swapped. Delivery and swaps lock the same instance,
 * so a swap waits for a frame in progress.
 */
package com.jaltatia.spaces.webrtc

import org.slf4j.LoggerFactory
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

open class ProxyVideoSink(initialTarget: VideoSink? = null) : VideoSink {
    private var needLog: Boolean = true
    var target: VideoSink? = initialTarget
        @Synchronized set(value) {
            field = value
            // A new target re-enables the one-time log for dropped frames.
            needLog = true
        }

    @Synchronized
    override fun onFrame(frame: VideoFrame) {
        // With no target the frame is discarded, and only the first drop since the last change is
        // logged.
        target?.onFrame(frame) ?: run {
            if (needLog) {
                LoggerFactory.getLogger("WebRTCUtil")
                    .debug("Dropping frame in proxy because target is null.")
                needLog = false
            }
        }
    }
}

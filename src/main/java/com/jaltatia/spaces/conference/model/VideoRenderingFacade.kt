package com.jaltatia.spaces.conference.model

import org.webrtc.VideoSink

/**
 * Each renderer parameter is nullable, so callers may pass null for any sink.
 */
interface VideoRenderingFacade {
    fun setRemoteRenderer(renderer: VideoSink?)
    fun setRemoteHDMIRenderer(renderer: VideoSink?)
    fun setLocalRenderer(renderer: VideoSink?)
}

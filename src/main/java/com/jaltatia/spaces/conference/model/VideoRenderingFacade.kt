package com.jaltatia.spaces.conference.model

import org.webrtc.VideoSink

/**
 * Each renderer parameter is nullable, so callers may pass null for any sink.
 */
interface VideoRenderingFacade {
    fun setRemoteRenderer(renderer: VideoSink?)

    /**
     * Detaches [renderer] from the remote video unless another renderer has replaced it.
     */
    fun clearRemoteRenderer(renderer: VideoSink)

    /**
     * The renderer of the remote video on an external (HDMI) display.
     */
    var remoteExternalDisplayRenderer: VideoSink?
    fun setLocalRenderer(renderer: VideoSink?)
}

/*
 * Resizes captured frames so the side shown horizontally is a multiple of 16, then hands them on.
 * The adapting overload crops and scales into a new frame and passes it to the plain overload,
 * which forwards it to the sink last given to setSink.
 */
package com.jaltatia.spaces.webrtc

import org.webrtc.VideoFrame
import org.webrtc.VideoProcessor
import org.webrtc.VideoSink

internal class PixelVideoDistortionFix : VideoProcessor {

    private var videoSink: VideoSink? = null

    override fun onCapturerStarted(success: Boolean) {}

    override fun onCapturerStopped() {}

    override fun onFrameCaptured(frame: VideoFrame?, parameters: VideoProcessor.FrameAdaptationParameters?) {
        parameters?.run {
            // Frames marked as dropped, and calls with null parameters, are not forwarded.
            if (drop) return@run
            var width = scaleWidth
            var height = scaleHeight
            // Align the dimension that ends up horizontal to a multiple of 16
            if (frame?.rotation == 270 || frame?.rotation == 90) {
                // Example: rotation 90 with a scale size of 720x1270 gives height 1264, and the
                // width stays 720.
                height = height / 16 * 16
            } else {
                width = width / 16 * 16
            }

            val buffer = frame?.buffer?.cropAndScale(cropX, cropY, cropWidth, cropHeight, width, height)
            if (frame != null && buffer != null) {
                onFrameCaptured(VideoFrame(buffer, frame.rotation, timestampNs))
            }
            // Releases the scaled buffer once the new frame has been handed to the sink.
            buffer?.release()
        }
    }

    override fun onFrameCaptured(frame: VideoFrame?) {
        videoSink?.onFrame(frame)
    }

    override fun setSink(sink: VideoSink?) {
        videoSink = sink
    }
}

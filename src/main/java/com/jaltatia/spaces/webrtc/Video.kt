/*
 * Prepares WebRTC video: it narrows a codec list to H264 entries, builds SurfaceTextureHelpers on
 * numbered capture threads and installs a frame processor on a VideoSource when one named AVC
 * encoder is present on the device. The codec filter is self-contained; the two helper factories
 * share nothing but the pattern of an atomic counter per capture kind; the workaround check
 * queries the platform codec list each time it runs.
 */
package com.jaltatia.spaces.webrtc

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import org.slf4j.LoggerFactory
import org.webrtc.EglBase
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCodecInfo
import org.webrtc.VideoSource

const val H264_HIGH_PROFILE_LEVEL_ID_PREFIX = "64"

/**
 * Only used as a fallback: written into the params of H264 codecs when no H264 codec in the list
 * carries params of its own.
 */
private val h264ProfileSettings = mapOf(
    "profile-level-id" to "42e01f", // 42 = baseline, 1f = level 3.1, encoder can process up to 1280 x 720 at 30 fps
    "level-asymmetry-allowed" to "1",
    "packetization-mode" to "1"
)

/**
 * Atomic and starting at 1, so concurrent callers still get distinct suffixes, e.g. the first
 * camera helper runs on "CameraCaptureThread-1" and the second on "CameraCaptureThread-2"; screen
 * helpers count separately.
 */
private val cameraCaptureThreadCount = AtomicInteger(1)
private val screenCaptureThreadCount = AtomicInteger(1)

/**
 * Every entry, including the last, ends with a comma, and an empty array gives an empty string.
 */
internal fun Array<VideoCodecInfo>.getLogString(): String {
    val stringBuilder = StringBuilder()
    forEach {
        stringBuilder.append("{ name: ${it.name} - params: ${it.params} },")
    }

    return stringBuilder.toString()
}

/**
 * Non-H264 codecs are dropped in every case and the name match ignores case. Examples: [VP8,
 * H264{}, H264{a}] returns [H264{a}]; [VP8, H264{}] returns [H264 filled with
 * h264ProfileSettings]; a list with no H264 returns an empty array.
 */
internal fun Array<VideoCodecInfo>.getFilteringOutInvalidCodecs(): Array<VideoCodecInfo> {

    val validCodecs = arrayListOf<VideoCodecInfo>()
    filter { codecInfo ->
        val codecName = codecInfo.name.uppercase(Locale.ROOT)
        codecName == "H264" && codecInfo.params.isNotEmpty()
    }.forEach { codecInfo ->
        validCodecs.add(codecInfo)
    }

    val invalidCodecs = arrayListOf<VideoCodecInfo>()
    filter { codecInfo ->
        val codecName = codecInfo.name.uppercase(Locale.ROOT)
        codecName == "H264" && codecInfo.params.isEmpty()
    }.forEach { codecInfo ->
        invalidCodecs.add(codecInfo)
    }

    return if (validCodecs.isNotEmpty()) {
        validCodecs
    } else {
        // No H264 codec carries params, so give the ones without params explicit profile settings.
        invalidCodecs.forEach { codecInfo -> codecInfo.params.putAll(h264ProfileSettings) }
        invalidCodecs
    }.toTypedArray()
}

fun createCameraCaptureSurfaceTextureHelper(eglBaseContext: EglBase.Context): SurfaceTextureHelper {
    // Every helper gets its own uniquely named thread.
    val cameraCaptureThreadId = cameraCaptureThreadCount.getAndIncrement()
    return SurfaceTextureHelper.create("CameraCaptureThread-$cameraCaptureThreadId", eglBaseContext)
}

fun createScreenCaptureSurfaceTextureHelper(eglBaseContext: EglBase.Context): SurfaceTextureHelper {
    // Same as for camera capture: every helper gets its own uniquely named thread.
    val screenCaptureThreadId = screenCaptureThreadCount.getAndIncrement()
    return SurfaceTextureHelper.create("ScreenCaptureThread-$screenCaptureThreadId", eglBaseContext)
}

/**
 * @see [PixelVideoDistortionFix]
 */
fun VideoSource.applyPixelWorkaroundIfNeeded() {
    if (isQualcommVideoEncoder()) {
        val logger = LoggerFactory.getLogger("WebRTCUtil")
        logger.debug("Applying workaround for distorted video on Pixel devices")
        setVideoProcessor(PixelVideoDistortionFix())
    }
}

private fun isQualcommVideoEncoder(): Boolean {
    // The name is matched exactly; any other encoder name leaves the VideoSource untouched.
    val codecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
    return codecList.codecInfos.any {
        it.name == "OMX.qcom.video.encoder.avc"
    }
}

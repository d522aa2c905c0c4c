/*
 * Extensions that read a display's real pixel size, derive a video resolution and orientation from
 * it, and classify displays and media routes as external. Both the resolution and the orientation
 * start from getDisplayMetrics, which fills a new DisplayMetrics through getRealMetrics.
 */
package com.jaltatia.android.spaces.utilities

import android.util.DisplayMetrics
import android.view.Display
import android.view.Surface

import androidx.mediarouter.media.MediaRouter

fun Display.getVideoResolution() = getDisplayMetrics().getAsVideoResolution()

/**
 * A new DisplayMetrics is filled on each call, so the values reflect the display's current state.
 */
fun Display.getDisplayMetrics() = DisplayMetrics().also {
    getRealMetrics(it)
}

fun DisplayMetrics.getAsVideoResolution() = VideoResolution(
    width = widthPixels,
    height = heightPixels
)

fun DisplayMetrics.getHeightDp() = (heightPixels / density)

fun Display.getVideoOrientation(): VideoOrientation {
    val dimensionsOrientation = getDisplayMetrics().getVideoOrientation()
    // The orientation from pixel dimensions is flipped when the display is rotated 90 or 270
    // degrees. For example, 1080x1920 metrics give PORTRAIT, which becomes its inverse when the
    // display is sideways.
    return if (isSideways()) dimensionsOrientation.inverse else dimensionsOrientation
}

fun Display.isSideways() = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270

/**
 * Equal width and height fall to PORTRAIT; only strictly wider metrics are LANDSCAPE.
 */
fun DisplayMetrics.getVideoOrientation() = when {
    widthPixels > heightPixels -> VideoOrientation.LANDSCAPE
    else -> VideoOrientation.PORTRAIT
}

/**
 * A route with no presentation display counts as not external.
 */
fun MediaRouter.RouteInfo.isExternalDisplay(): Boolean = presentationDisplay?.isExternal() ?: false


/**
 * We detect whether display is external based on certain flags. Never based on resolution.
 * - Check that it is not default display.
 * - Exclude invalid display.
 * - Check that display is not private.
 * - Exclude the WebRTC screen capture display.
 */
fun Display.isExternal() = !isDefaultDisplay() && !isInvalidDisplay() && !isPrivate() && !isWebRTCScreenCaptureDisplay()

fun Display.isDefaultDisplay() = displayId == Display.DEFAULT_DISPLAY

fun Display.isInvalidDisplay() = displayId == Display.INVALID_DISPLAY

/**
 * Masking the flags keeps any other set bits from affecting the result.
 */
fun Display.isPrivate() = (flags and Display.FLAG_PRIVATE) == Display.FLAG_PRIVATE

fun Display.isWebRTCScreenCaptureDisplay(): Boolean {
    return name == "WebRTC_ScreenCapture"
}

val Display.videoResolution: VideoResolution
    @JvmName("videoResolutionOf") get() = getVideoResolution()

val Display.videoOrientation: VideoOrientation
    @JvmName("videoOrientationOf") get() = getVideoOrientation()

@JvmName("heightDpOf")
fun getHeightDp(displayMetrics: DisplayMetrics) = displayMetrics.getHeightDp()

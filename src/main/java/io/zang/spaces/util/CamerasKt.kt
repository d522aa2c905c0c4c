package io.zang.spaces.util

import android.content.Context
import org.webrtc.JaltatiaCamera1Enumerator
import org.webrtc.JaltatiaCamera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer

/**
 * Get CameraEnumerator implementation based on current device's capabilities.
 */
fun Context.getCameraEnumerator(): CameraEnumerator {
    // Uses Camera2 only where the device supports it; otherwise falls back to Camera1.
    return if (JaltatiaCamera2Enumerator.isSupported(this)) {
        JaltatiaCamera2Enumerator(this)
    } else {
        JaltatiaCamera1Enumerator(true)
    }
}


/**
 * Gets first an instance of [CameraVideoCapturer] device matching given parameters.
 *
 * @param preferFront [CameraVideoCapturer] of a front camera or true.
 *  If not found then a back camera will be chosen otherwise [null].
 *  If [preferFront] is [false] the logic above will be reversed.
 * @param handler device events handler.
 * @return first found matching device or [null].
 */
fun Context.cameraVideoCapturer(preferFront: Boolean, handler: CameraVideoCapturer.CameraEventsHandler?): CameraVideoCapturer? {
    return findCameraVideoCapturer(getCameraEnumerator(), preferFront, handler)
}

/**
 * Tries the preferred facing first, then the other. Returns null only if no device of either
 * facing yields a capturer.
 */
private fun findCameraVideoCapturer(
        enumerator: CameraEnumerator,
        preferFront: Boolean,
        handler: CameraVideoCapturer.CameraEventsHandler?): CameraVideoCapturer? {
    return if (preferFront) {
        findFrontFacingCamera(enumerator, handler) ?: findBackFacingCamera(enumerator, handler)
    } else {
        findBackFacingCamera(enumerator, handler) ?: findFrontFacingCamera(enumerator, handler)
    }
}

private fun findFrontFacingCamera(
        enumerator: CameraEnumerator,
        handler: CameraVideoCapturer.CameraEventsHandler?): CameraVideoCapturer? {
    // map is eager, so createCapturer runs for every front-facing device, not just until the first
    // non-null one.
    return enumerator.deviceNames
        .filter(enumerator::isFrontFacing)
        .map { enumerator.createCapturer(it, handler) }
        .firstOrNull { it != null }
}

private fun findBackFacingCamera(
        enumerator: CameraEnumerator,
        handler: CameraVideoCapturer.CameraEventsHandler?): CameraVideoCapturer? {
    // Any device not reported as front-facing is treated as back-facing.
    return enumerator.deviceNames
        .filterNot(enumerator::isFrontFacing)
        .map { enumerator.createCapturer(it, handler) }
        .firstOrNull { it != null }
}

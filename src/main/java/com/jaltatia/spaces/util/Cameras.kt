package com.jaltatia.spaces.util

import android.content.Context
import com.jaltatia.android.spaces.utilities.assertIsApplicationContext
import com.jaltatia.android.spaces.utilities.cameraPermissionGranted
import org.slf4j.LoggerFactory
import org.webrtc.JaltatiaCamera1Enumerator
import org.webrtc.JaltatiaCamera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.CameraVideoCapturer.CameraEventsHandler

/**
 * Returns a new [CameraEnumerator] for the device: a Camera2 based enumerator if Camera2 is supported,
 * otherwise a Camera1 based one.
 */
val Context.cameraEnumerator: CameraEnumerator
	get() {
		this.assertIsApplicationContext()
		return if (JaltatiaCamera2Enumerator.isSupported(this)) {
			JaltatiaCamera2Enumerator(this)
		} else {
			JaltatiaCamera1Enumerator(true)
		}
	}

/**
 * Creates a [CameraVideoCapturer] for the currently suggested camera. Preferably uses prior camera specified
 * by [initialCameraName] and if not found then opens the default camera: front if there is any or default back camera otherwise.
 *
 * @param cameraEventsHandler handler registered for camera events.
 * @param initialCameraName optional previously selected camera by user.
 */
fun Context.createCameraVideoCapturer(
	cameraEventsHandler: CameraEventsHandler,
	initialCameraName: String? = null
): CameraVideoCapturer? = (
	initialCameraName?.let {
		// Only a non-null capturer from this block skips the fallback below, which picks the
		// default camera and prefers the front one.
		cameraEnumerator.run {
			// A name missing from the current device list leaves deviceName null, and then no
			// capturer is created here.
			val deviceName = deviceNames.firstOrNull { it == initialCameraName }
			deviceName?.let { name -> createCapturer(name, cameraEventsHandler) }
		}
	} ?: cameraVideoCapturer(true, cameraEventsHandler)
)

/**
 *
 * Returns [CameraVideoCapturer] of the default camera, preferring the front camera if [preferFront] is set and the back
 * camera otherwise, falling back to the other position. If [CameraEventsHandler] is provided then it will be set as a
 * handler of [CameraVideoCapturer]. Returns null if no capturer can be created.
 *
 * If [permission][Manifest.permission.CAMERA] is not granted then this function will return null.
 */
fun Context.cameraVideoCapturer(
	preferFront: Boolean,
	handler: CameraEventsHandler? = null
): CameraVideoCapturer? {
	this.assertIsApplicationContext()

	return if (cameraPermissionGranted) {
		findCameraVideoCapturer(cameraEnumerator, preferFront, handler)
	} else {
		LoggerFactory.getLogger("Cameras").warn("Returning null CameraVideoCapturer because missing Camera permission")
		null
	}
}

/**
 * The other facing is tried only when the preferred one yields no capturer, so a device with a
 * single camera still gets one.
 */
private fun findCameraVideoCapturer(
	enumerator: CameraEnumerator,
	preferFront: Boolean,
	handler: CameraEventsHandler?
): CameraVideoCapturer? = if (preferFront) {
	enumerator.findFrontFacingCamera(handler) ?: enumerator.findBackFacingCamera(handler)
} else {
	enumerator.findBackFacingCamera(handler) ?: enumerator.findFrontFacingCamera(handler)
}

/**
 * Cameras are tried in enumerator order, and the first one for which createCapturer returns
 * non-null is returned.
 */
private fun CameraEnumerator.findFrontFacingCamera(handler: CameraEventsHandler?): CameraVideoCapturer? = deviceNames
	.filter { isFrontFacing(it) }
	.map { createCapturer(it, handler) }
	.firstOrNull { it != null }

/**
 * Any camera not reported as front-facing counts here, including one reported as neither front nor
 * back.
 */
private fun CameraEnumerator.findBackFacingCamera(handler: CameraEventsHandler?): CameraVideoCapturer? = deviceNames
	.filter { !isFrontFacing(it) }
	.map { createCapturer(it, handler) }
	.firstOrNull { it != null }

/**
 * Determines if devices has both cameras (back and front).
 *
 * If [permission][Manifest.permission.CAMERA] is not granted then this function will return false.
 *
 */
val Context.hasFrontAndBackCameras: Boolean
	get() {
		this.assertIsApplicationContext()

		if (!cameraPermissionGranted) {
			LoggerFactory.getLogger("Cameras").warn("Returning hasFrontAndBackCameras=false because missing Camera permission")
			return false
		}

		// Every access to cameraEnumerator builds a new enumerator, so one instance is kept for
		// both scans.
		val cameraEnumerator = cameraEnumerator
		val hasFrontFacing = cameraEnumerator.deviceNames.any { name -> cameraEnumerator.isFrontFacing(name) }
		return if (!hasFrontFacing) {
			false // No front-facing cameras on the device, hence certainly no front and back cameras
		} else cameraEnumerator.deviceNames.any { name -> cameraEnumerator.isBackFacing(name) }
	}

/**
 * Determines if devices has more than one camera on the device.
 *
 * If [permission][Manifest.permission.CAMERA] is not granted then this function will return false.
 */
val Context.hasMoreThanOneCamera: Boolean
	get() = numberOfCameras > 1

/**
 * Returns [Int] indicating the number of available cameras on the device.
 *
 * If [permission][Manifest.permission.CAMERA] is not granted then this function will return zero.
 */
private val Context.numberOfCameras: Int
	get() {
		this.assertIsApplicationContext()

		return if (cameraPermissionGranted) {
			// Counts every listed name, whatever its facing.
			cameraEnumerator.deviceNames.size
		} else {
			LoggerFactory.getLogger("Cameras").warn("Returning zero cameras because missing Camera permission")
			0
		}
	}

/**
 * Determines if devices has any camera.
 *
 * If [permission][Manifest.permission.CAMERA] is not granted then this function will return false.
 */
val Context.hasCamera: Boolean
	get() {
		this.assertIsApplicationContext()

		if (!cameraPermissionGranted) {
			LoggerFactory.getLogger("Cameras").warn("Returning hasCamera=false because missing Camera permission")
			return false
		}

		// Every access to cameraEnumerator builds a new enumerator, so one instance is kept for
		// both scans.
		val cameraEnumerator = cameraEnumerator
		// A camera of either facing is enough, so the back scan runs only when no front camera is
		// listed. A camera reported as neither front nor back is not counted, unlike in
		// numberOfCameras.
		if (cameraEnumerator.deviceNames.any { name -> cameraEnumerator.isFrontFacing(name) }) {
			return true
		}

		return cameraEnumerator.deviceNames.any { name -> cameraEnumerator.isBackFacing(name) }
	}

package com.jaltatia.spaces.conference.model

import android.content.Context
import com.jaltatia.spaces.util.createCameraVideoCapturer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.webrtc.CameraVideoCapturer
import org.webrtc.CapturerObserver
import org.webrtc.SurfaceTextureHelper

private const val DEBUG_CAMERA_CAPTURER = false

internal val NullCameraVideoCapturer = object : CameraVideoCapturer {
    override fun changeCaptureFormat(width: Int, height: Int, frameRate: Int) = Unit
    override fun dispose() = Unit
    override fun initialize(surfaceTextureHelper: SurfaceTextureHelper, applicationContext: Context, capturerObserver: CapturerObserver) = Unit
    override fun isScreencast() = false
    override fun startCapture(width: Int, height: Int, frameRate: Int) = Unit
    override fun stopCapture() = Unit
    override fun switchCamera(switchEventsHandler: CameraVideoCapturer.CameraSwitchHandler, cameraName: String) = Unit
    override fun switchCamera(switchEventsHandler: CameraVideoCapturer.CameraSwitchHandler) = Unit
}

fun createCameraVideoController(
    applicationContext: Context,
    cameraEventsHandler: CameraVideoCapturer.CameraEventsHandler,
    surfaceTextureHelper: SurfaceTextureHelper,
    capturerObserver: CapturerObserver,
    initialCameraName: String? = null
): CameraController {

    // This may return null, for example when no capturer can be created; that case is handled
    // below.
    val cameraVideoCapturer = createCameraVideoCapturer(
            applicationContext,
            cameraEventsHandler,
            initialCameraName)

    // The controller gets its own scope with a fresh Job on the Default dispatcher, so it is not
    // bound to any caller's lifecycle.
    val cameraController = CameraController(
            cameraVideoCapturer ?: NullCameraVideoCapturer, /* use NULL capturer instead of null */
            CoroutineScope(Job() + Dispatchers.Default),
    )

    // Initialization runs before returning, so callers receive an initialized controller.
    cameraController.initialize(surfaceTextureHelper, applicationContext, capturerObserver)

    return cameraController
}

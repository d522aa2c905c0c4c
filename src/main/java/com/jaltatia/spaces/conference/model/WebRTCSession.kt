/*
 * Owns one WebRTC media stack for a call: an EGL context, an audio device module, a peer
 * connection factory, and a single audio source and video source that the factory's tracks are
 * built from. The camera controller and the screen capturer both push frames into the same video
 * source's capturer observer, and the screen capture methods switch that source's screencast flag
 * on and off. The session passes itself as the camera events handler and audio error callbacks,
 * then forwards those events to registered handlers and replaceable callbacks. Construction
 * signals call start to the audio device manager, and the suspend cleanup releases everything in
 * dependency order before running cleanupAction.
 */
package com.jaltatia.spaces.conference.model

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import com.jaltatia.android.spaces.mpaas.SendVideoResolution
import com.jaltatia.android.spaces.utilities.ScreenRotationNotifier
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.util.cameraEnumerator
import com.jaltatia.spaces.webrtc.applyPixelWorkaroundIfNeeded
import com.jaltatia.spaces.webrtc.createAudioTrack
import com.jaltatia.spaces.webrtc.createCameraCaptureSurfaceTextureHelper
import com.jaltatia.spaces.webrtc.createPeerConnectionFactory
import com.jaltatia.spaces.webrtc.createScreenCaptureSurfaceTextureHelper
import com.jaltatia.spaces.webrtc.createVideoTrack
import java.util.concurrent.CopyOnWriteArraySet
import org.webrtc.AudioTrack
import org.webrtc.CameraVideoCapturer.CameraEventsHandler
import org.webrtc.CameraVideoCapturer.CameraSwitchHandler
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnection.Observer
import org.webrtc.PeerConnection.RTCConfiguration
import org.webrtc.ScreenCapturerAndroid
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSink
import org.webrtc.VideoTrack
import org.webrtc.audio.JavaAudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule.AudioRecordErrorCallback
import org.webrtc.audio.JavaAudioDeviceModule.AudioTrackErrorCallback
import android.content.res.Configuration

/**
 * Implements the camera and audio error interfaces so the capturers and the audio device module
 * can report to the session, which then fans the reports out.
 */
class WebRTCSession(
    val applicationContext: Context,
    private val audioDeviceManager: AudioDeviceManager,
    private val screenRotationNotifier: ScreenRotationNotifier,
    enableH264HighProfile: Boolean = true,
    auraCall: Boolean,
    val cleanupAction: () -> Unit
) : CameraEventsHandler, JavaAudioDeviceModule.AudioRecordErrorCallback, JavaAudioDeviceModule.AudioTrackErrorCallback {

    /**
     * A copy-on-write set iterates over a snapshot, so handlers can be added or removed while an
     * event is being dispatched; adding the same handler twice keeps one entry.
     */
    private val cameraEventsHandlers: MutableSet<CameraEventsHandler> = CopyOnWriteArraySet()
    private val eglBase = EglBase.create()
    private val eglBaseContext: EglBase.Context = eglBase.eglBaseContext
    /**
     * Property initializers run in declaration order, so the module exists before the factory
     * below uses it; onCallStart runs during construction and is paired with onCallStop in
     * cleanup.
     */
    private val audioDeviceModule = audioDeviceManager.createAudioDeviceModule(this@WebRTCSession, this@WebRTCSession)
        .also { audioDeviceManager.onCallStart(auraCall) }
    private val factory = createPeerConnectionFactory(eglBase, audioDeviceModule, enableH264HighProfile)
    private val audioSource = factory.createAudioSource(MediaConstraints())
    /**
     * One video source serves both camera and screen capture; it starts in non-screencast mode and
     * initializeScreenCapturer and disposeScreenCapturer toggle the flag.
     */
    private val videoSource = factory.createVideoSource(false).apply {
        applyPixelWorkaroundIfNeeded()
        setIsScreencast(false)
    }

    private var cameraCapturer: CameraController? = null
    private var cameraSurfaceTextureHelper: SurfaceTextureHelper? = null
    private var screenCaptureSurfaceTextureHelper: SurfaceTextureHelper? = null
    private var screenCapturer: ScreenCapturerAndroid? = null
    /**
     * Set only in onCameraOpening and not reset when the camera closes, so it holds the last
     * camera that began opening.
     */
    private var currentCamera: String? = null
    private var audioRecordErrorCallback: AudioRecordErrorCallback? = null
    private var audioTrackErrorCallback: AudioTrackErrorCallback? = null
    /**
     * Non-null only between startScreenCapture and stopScreenCapture; onOrientationChanged uses it
     * both as the capture size and as the sign that capture is running.
     */
    private var screenCaptureResolution: SendVideoResolution? = null

    /**
     * Returns whether front camera is currently active.
     *
     * Returned value carries no information at all when no camera is active.
     */
    val isFrontCameraActive: Boolean
        get() = currentCamera?.let { applicationContext.cameraEnumerator.isFrontFacing(it) } ?: false

    /**
     * Returns currently assigned [AudioRecordErrorCallback].
     */
    fun getAudioRecordErrorCallback(): AudioRecordErrorCallback? = audioRecordErrorCallback

    /**
     * Sets passed [audioRecordErrorCallback] as current [AudioRecordErrorCallback].
     */
    fun setAudioRecordErrorCallback(audioRecordErrorCallback: AudioRecordErrorCallback?) {
        this.audioRecordErrorCallback = audioRecordErrorCallback
    }

    /**
     * Returns currently assigned [AudioTrackErrorCallback].
     */
    fun getAudioTrackErrorCallback(): AudioTrackErrorCallback? = audioTrackErrorCallback

    /**
     * Sets passed [audioTrackErrorCallback] as current [AudioTrackErrorCallback].
     */
    fun setAudioTrackErrorCallback(audioTrackErrorCallback: AudioTrackErrorCallback?) {
        this.audioTrackErrorCallback = audioTrackErrorCallback
    }

    /**
     * Returns currently assigned [EglBase].
     */
    fun getEglBase(): EglBase = eglBase

    /**
     * Returns currently assigned [EglBase.Context].
     */
    fun getEglBaseContext(): EglBase.Context = eglBaseContext

    /**
     * Returns true if this session has camera capturer device.
     */
    val hasCameraCapturer: Boolean
        get() = cameraCapturer.let { cameraController ->
            cameraController != null && cameraController.hasCameraCapturer
        }

    /**
     * Returns true if a screen capturer has been initialized.
     */
    fun isScreenCasting(): Boolean = screenCapturer != null

    /**
     * Creates new PeerConnection with passed [rtcConfiguration] and [observer].
     */
    fun createPeerConnection(rtcConfiguration: RTCConfiguration, observer: Observer): PeerConnection? =
        factory.createPeerConnection(rtcConfiguration, observer)

    /**
     * Creates new AudioTrack.
     */
    fun createAudioTrack(): AudioTrack = factory.createAudioTrack(audioSource)

    /**
     * Creates new VideoTrack.
     */
    fun createVideoTrack(videoSink: VideoSink): VideoTrack =
        factory.createVideoTrack(videoSource, videoSink)

    /**
     * Initializes [CameraController] with passed [initialCameraName].
     *
     * @throws IllegalStateException when camera capturer has already been initialized.
     */
    fun initializeCameraCapturer(initialCameraName: String? = null) {
        // A second call throws until disposeCameraCapturer has set the field back to null.
        check(cameraCapturer == null) { "Already have a camera capturer: ${cameraCapturer?.objectIdentity}" }
        createCameraCapturer(initialCameraName)
    }

    /**
     * Adds passed [cameraEventsHandler] to set of current [CameraEventsHandler].
     */
    fun addCameraEventsHandler(cameraEventsHandler: CameraEventsHandler) {
        cameraEventsHandlers += cameraEventsHandler
    }

    /**
     * Removes passed [cameraEventsHandler] from set of current [CameraEventsHandler].
     */
    fun removeCameraEventsHandler(cameraEventsHandler: CameraEventsHandler) {
        cameraEventsHandlers -= cameraEventsHandler
    }

    /**
     * Disposes [CameraController], [SurfaceTextureHelper] and resets current camera capturer.
     */
    fun disposeCameraCapturer() {
        // Capture stops before disposal, and each field is set to null even when it was already
        // null, so initializeCameraCapturer can run again afterwards.
        stopCameraCapture()
        cameraCapturer?.dispose().also { cameraCapturer = null }
        cameraSurfaceTextureHelper?.dispose().also { cameraSurfaceTextureHelper = null }
    }

    /**
     * Initializes [ScreenCapturerAndroid] with passed [screenCapturePermissions] Intent
     * and [screenCastStoppedCallback].
     */
    fun initializeScreenCapturer(screenCapturePermissions: Intent, screenCastStoppedCallback: () -> Unit) {
        // Replaces any existing screen capturer without a check; the projection callback calls
        // screenCastStoppedCallback when the system stops the media projection.
        screenCapturer = ScreenCapturerAndroid(
            screenCapturePermissions,
            object : MediaProjection.Callback() {
                override fun onStop() {
                    screenCastStoppedCallback()
                }
            })

        // The shared source is marked as screencast before frames arrive; disposeScreenCapturer
        // clears the flag again.
        videoSource.setIsScreencast(true)
        screenCaptureSurfaceTextureHelper = createScreenCaptureSurfaceTextureHelper(eglBaseContext)
        // Screen frames go into the same capturer observer that the camera controller uses.
        screenCapturer!!.initialize(screenCaptureSurfaceTextureHelper, applicationContext, videoSource.capturerObserver)
    }

    /**
     * Creates new [CameraController], [SurfaceTextureHelper].
     */
    private fun createCameraCapturer(initialCameraName: String? = null) {
        // The helper is stored so disposeCameraCapturer and cleanup can release it; the session is
        // passed as the events handler, so camera events reach the overrides below.
        val helper = createCameraCaptureSurfaceTextureHelper(eglBaseContext)
        cameraSurfaceTextureHelper = helper
        cameraCapturer = createCameraVideoController(
            applicationContext,
            this,
            helper!!,
            videoSource.capturerObserver,
            initialCameraName
        )
    }

    /**
     * Switches the camera capturer to [cameraName].
     */
    fun switchCamera(
        switchEventsHandler: CameraSwitchHandler,
        cameraName: String? = null
    ) {
        // Does nothing when no camera capturer is initialized; the same holds for starting and
        // stopping capture below.
        cameraCapturer?.switchCamera(switchEventsHandler, cameraName)
    }

    /**
     * Initiates camera capture with passed [videoResolution].
     */
    fun startCameraCapture(videoResolution: SendVideoResolution) {
        cameraCapturer?.startCapture(videoResolution)
    }

    /**
     * Stops camera capture.
     */
    fun stopCameraCapture() {
        cameraCapturer?.stopCapture()
    }

    /**
     * Starts screen capturing with specified [videoResolution].
     */
    fun startScreenCapture(videoResolution: SendVideoResolution) {
        // The resolution is stored before starting so later rotations can restart capture at the
        // same size.
        screenCaptureResolution = videoResolution
        screenCapturer?.let { capturer ->
            capturer.startCapture(videoResolution, screenRotationNotifier.currentOrientation)
        }
        // The listener is registered even when no screen capturer exists; onOrientationChanged
        // then finds no capturer and does nothing.
        screenRotationNotifier.addScreenRotationListener(::onOrientationChanged)
    }

    /**
     * Stops screen capture.
     */
    fun stopScreenCapture() {
        // Clearing the resolution first makes a rotation that arrives during stopping return early
        // instead of restarting capture.
        screenCaptureResolution = null
        screenRotationNotifier.removeScreenRotationListener(::onOrientationChanged)
        screenCapturer?.stopCapture()
    }

    /**
     * Disposes screen capturer, screen cast [SurfaceTextureHelper] and resets current screen capturer.
     */
    fun disposeScreenCapturer() {
        // Stop, dispose the capturer, return the shared source to camera mode, then release the
        // helper the capturer was drawing into.
        stopScreenCapture()
        screenCapturer?.dispose().also {
            screenCapturer = null
        }
        videoSource.setIsScreencast(false)
        screenCaptureSurfaceTextureHelper?.dispose().also {
            screenCaptureSurfaceTextureHelper = null
        }
    }

    /**
     * Detaches callbacks assigned to this session, so they can't be invoked from this moment onwards.
     */
    fun detach() {
        // After this, audio errors reported by the module are dropped, because the overrides below
        // use safe calls on these fields.
        audioRecordErrorCallback = null
        audioTrackErrorCallback = null
    }

    /**
     * Disposes all created resources.
     */
    suspend fun cleanup() {
        // Handlers are cleared first so camera events raised during disposal reach no one; the
        // sources are disposed before the factory that created them, the factory before the audio
        // device module it uses is released, and the EGL base last, after the helpers and factory
        // that use its context.
        cameraEventsHandlers.clear()
        cameraCapturer?.disposeSuspend()
        stopScreenCapture()
        screenCapturer?.dispose()
        cameraSurfaceTextureHelper?.dispose().also { cameraSurfaceTextureHelper = null }
        screenCaptureSurfaceTextureHelper?.dispose().also { screenCaptureSurfaceTextureHelper = null }
        audioSource.dispose()
        videoSource.dispose()
        // Must follow the source disposals above, since both sources came from this factory.
        factory.dispose()
        audioDeviceManager.onCallStop()
        audioDeviceManager.releaseAudioDeviceModule(audioDeviceModule)
        eglBase.detachCurrent()
        eglBase.release()
        // Runs only after every resource above has been released.
        cleanupAction()
    }

    /**
     * Each camera event below is forwarded unchanged to every handler registered at the time of
     * the call.
     */
    override fun onCameraError(errorDescription: String) {
        cameraEventsHandlers.forEach {
            it.onCameraError(errorDescription)
        }
    }

    override fun onCameraDisconnected() {
        cameraEventsHandlers.forEach {
            it.onCameraDisconnected()
        }
    }

    override fun onCameraFreezed(errorDescription: String) {
        cameraEventsHandlers.forEach {
            it.onCameraFreezed(errorDescription)
        }
    }

    override fun onCameraOpening(cameraName: String) {
        // Recorded before notifying, so handlers that read isFrontCameraActive during
        // onCameraOpening see the new camera.
        currentCamera = cameraName

        cameraEventsHandlers.forEach {
            it.onCameraOpening(cameraName)
        }
    }

    override fun onFirstFrameAvailable() {
        cameraEventsHandlers.forEach {
            it.onFirstFrameAvailable()
        }
    }

    override fun onCameraClosed() {
        cameraEventsHandlers.forEach {
            it.onCameraClosed()
        }
    }

    /**
     * Each audio error below is forwarded to the current callback and dropped when that callback
     * is null.
     */
    override fun onWebRtcAudioRecordInitError(errorMessage: String) {
        audioRecordErrorCallback?.onWebRtcAudioRecordInitError(errorMessage)
    }

    override fun onWebRtcAudioRecordStartError(
        errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode,
        errorMessage: String
    ) {
        audioRecordErrorCallback?.onWebRtcAudioRecordStartError(errorCode, errorMessage)
    }

    override fun onWebRtcAudioRecordError(errorMessage: String) {
        audioRecordErrorCallback?.onWebRtcAudioRecordError(errorMessage)
    }

    override fun onWebRtcAudioTrackInitError(errorMessage: String) {
        audioTrackErrorCallback?.onWebRtcAudioTrackInitError(errorMessage)
    }

    override fun onWebRtcAudioTrackStartError(
        errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode,
        errorMessage: String
    ) {
        audioTrackErrorCallback?.onWebRtcAudioTrackStartError(errorCode, errorMessage)
    }

    override fun onWebRtcAudioTrackError(errorMessage: String) {
        audioTrackErrorCallback?.onWebRtcAudioTrackError(errorMessage)
    }

    /**
     * For example, with a stored 1280x720 resolution and a change to portrait, capture restarts
     * through the extension below as startCapture(720, 1280, 0); when screen capture is not
     * running, it returns at once.
     */
    private fun onOrientationChanged(newOrientation: Int) {
        val resolution = screenCaptureResolution ?: return
        screenCapturer?.apply {
            stopCapture()
            startCapture(resolution, newOrientation)
        }
    }
}

/**
 * Starts screen capture with the resolution's sides ordered to match the device orientation,
 * passing 0 as the frame rate argument.
 */
fun ScreenCapturerAndroid.startCapture(
        resolution: SendVideoResolution,
        orientation: Int
) {
    // Only portrait swaps the sides: 1280x720 becomes 720 wide and 1280 high; landscape and any
    // other value keep 1280x720.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        startCapture(resolution.height, resolution.width, 0)
    } else {
        startCapture(resolution.width, resolution.height, 0)
    }
}

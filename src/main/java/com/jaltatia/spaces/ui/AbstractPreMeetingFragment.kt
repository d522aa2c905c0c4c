/*
 * Base fragment for the screen shown before joining a space's meeting, where the user previews the
 * camera and sets camera blocking, microphone muting and the audio route. The view model owns
 * these states as live data; the fragment observes them, mirrors them into the controls and starts
 * or stops the WebRTC session's camera capture to match. On first creation the initial states come
 * from the fragment arguments, while on re-creation the view model's values are kept. Choosing the
 * earpiece blocks video, choosing audio off mutes the microphone, and for anonymous users the mute
 * and block choices are also stored in shared preferences.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MaxVideoResolution
import android.content.SharedPreferences
import android.media.AudioDeviceInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.android.spaces.utilities.applicationContext
import com.jaltatia.android.spaces.utilities.getDrawableCompat
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.setChildFragmentResultListener
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.ConferenceButtonHandler
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.ConferenceMuteState
import com.jaltatia.spaces.conference.model.WebRTCSession
import com.jaltatia.spaces.conference.model.getToSendVideoResolution
import com.jaltatia.spaces.conference.ui.ConferenceButton
import com.jaltatia.spaces.conference.ui.MicMuteControl
import com.jaltatia.spaces.conference.ui.getIconDrawable
import com.jaltatia.spaces.conference.ui.getLocalizedString
import com.jaltatia.spaces.conference.ui.showMissingCameraPermissionDialog
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.platform.AUDIO_OFF_DEVICE
import com.jaltatia.spaces.platform.AudioDevice
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.util.cameraEnumerator
import com.jaltatia.spaces.util.hasCamera
import com.jaltatia.spaces.util.hasMoreThanOneCamera
import dagger.android.support.DaggerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.webrtc.CameraVideoCapturer
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack
import javax.inject.Inject

/**
 * True when the space has no video license or its maximum resolution is NONE; either case hides
 * all camera handling below.
 */
internal val Space.isAudioOnly: Boolean get() = !isVideoLicensed ||
    maxVideoResolution == MaxVideoResolution.RESOLUTION_NONE

@Suppress("TooManyFunctions")
abstract class AbstractPreMeetingFragment : DaggerFragment(),
                                            CameraVideoCapturer.CameraEventsHandler,
                                            CameraVideoCapturer.CameraSwitchHandler,
                                            ConferenceButtonHandler {

    protected val log: Logger = LoggerFactory.getLogger(this.objectIdentity)
    /**
     * Camera capture is started on this background dispatcher rather than the main thread.
     */
    private val dispatcher = Dispatchers.Default

    @get:LayoutRes
    abstract val layoutResId: Int
    protected abstract val viewModel: AbstractPreMeetingJoinViewModel

    @Inject
    @DefaultSharedPreferences
    protected lateinit var sharedPreferences: SharedPreferences

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    @Inject
    protected lateinit var audioDeviceManager: AudioDeviceManager

    internal lateinit var webrtcSession: WebRTCSession
    /**
     * Read lazily from the view model, so it is only valid after onCreate has loaded the space.
     */
    protected val space: Space by lazy { viewModel.space }
    protected val spaceId: String by lazy { viewModel.spaceId }

    private var videoTrack: VideoTrack? = null
    /**
     * These views are looked up on first use through requireView, so they must first be read while
     * a view exists, or requireView throws.
     */
    private val cameraPreview: SurfaceViewRenderer by lazy { requireView().findViewById<SurfaceViewRenderer>(R.id.camera_preview) }
    protected val toolbar by lazy { requireView().findViewById<Toolbar>(R.id.pre_meeting_join_toolbar) }
    private val videoBlockControl: ConferenceButton by lazy { requireView().findViewById<ConferenceButton>(R.id.av_control_video) }
    private val micMuteControl: MicMuteControl by lazy { requireView().findViewById<MicMuteControl>(R.id.av_control_mic) }
    private val audioRouteControl: ConferenceButton by lazy { requireView().findViewById<ConferenceButton>(R.id.av_control_route) }

    private val noVideoImageView by lazy { requireView().findViewById<ImageView>(R.id.no_video_image_view) }
    private val noVideoTextView by lazy { requireView().findViewById<TextView>(R.id.no_video_text_view) }
    private val switchCamerasButton by lazy { requireView().findViewById<ImageView>(R.id.switch_cameras_button) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // A missing SPACE_ID argument throws here.
        val spaceId = args.getString("SPACE_ID")!!
        val auxiliarySession = args.getBoolean("AUXILIARY_SESSION", false)
        // When the space cannot be loaded, the subclass reports it and no WebRTC session is
        // fetched.
        if (viewModel.loadSpace(spaceId, auxiliarySession) == null) {
            setResultForMissingSpace()
            return
        }

        webrtcSession = conferenceManager.getWebRTCSession(this.spaceId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews()

        // The renderer must be bound to the session's EGL context before a video track can draw
        // into it.
        cameraPreview.init(webrtcSession.getEglBaseContext(), null)
        cameraPreview.setEnableHardwareScaler(true)
        cameraPreview.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        viewModel.videoBlockedLiveData.observe(viewLifecycleOwner, Observer { videoBlocked -> onVideoMuteStateChanged(videoBlocked) })

        switchCamerasButton.setOnClickListener(this::onSwitchCameraButtonTapped)

        // Initial block and mute states are taken from the arguments only when there is no saved
        // state, so a re-created fragment keeps the view model's values.
        initializeCameraPreview(savedInstanceState == null)
        initializeMicMuteControl(savedInstanceState == null)
        initializeAudioDeviceControl()
        setChildFragmentResultListener("SELECT_AUDIO_DEVICE_REQUEST") { _, result -> onAudioDeviceChangedResult(result) }
        // Registered here and removed in onDestroyView, so camera callbacks only arrive while a
        // view exists.
        webrtcSession.addCameraEventsHandler(this)
    }

    abstract fun initializeViews()

    override fun onResume() {
        super.onResume()
        // Covers a camera that shows up after the preview was set up without one: hasCamera is now
        // true but no capturer exists yet, so the video branch runs again.
        if (!space.isAudioOnly && wasCameraAdded) {
            initializeCameraPreview(populateInitialVideoBlockState = true)
        }

        // A blocked camera is already stopped by onVideoMuteStateChanged, so capture is only
        // started, and in onPause only stopped, when video is not blocked.
        if (!viewModel.videoBlocked) {
            log.debug("Starting capture in onResume()")
            startCapturingCamera()
        }
    }

    override fun onPause() {
        if (!viewModel.videoBlocked) {
            stopCapturingCamera()
        }

        super.onPause()
    }

    private fun startCapturingCamera() {
        // After the view model marks the camera as done, starting and stopping capture are both
        // skipped.
        if (viewModel.doneWithCamera) return
        val toSendVideoResolution = space.maxVideoResolution.getToSendVideoResolution()

        // Launched in the fragment's lifecycle scope, so the start is cancelled if the fragment is
        // destroyed before it runs.
        lifecycleScope.launch(dispatcher) {
            webrtcSession.startCameraCapture(toSendVideoResolution)
        }
    }

    private fun stopCapturingCamera() {
        if (viewModel.doneWithCamera) return
        webrtcSession.stopCameraCapture()
    }

    private fun initializeCameraPreview(populateInitialVideoBlockState: Boolean) {
        val audioOnly = space.isAudioOnly
        // Without video or a camera the control shows the muted "allow" state; it stays enabled
        // only when the camera is missing, where a tap opens the permission dialog instead of
        // toggling.
        if (audioOnly || !hasCamera) {
            switchCamerasButton.visibility = View.GONE
            videoBlockControl.setImageResource(R.drawable.av_control_video_blocked_selector)
            videoBlockControl.contentDescription = videoBlockControl.resources.getString(R.string.allow_camera)
            videoBlockControl.text = videoBlockControl.resources.getString(R.string.allow)
            videoBlockControl.tag = "video_muted"
            videoBlockControl.isEnabled = !audioOnly
            videoBlockControl.setOnClickListener {
                log.info("User tapped video block button: showing camera permissions dialog")
                childFragmentManager.showMissingCameraPermissionDialog()
            }
            noVideoTextView.visibility = View.VISIBLE
            noVideoTextView.text = getString(if (audioOnly) R.string.audio_only_space else R.string.camera_denied_title)
            noVideoImageView.visibility = View.VISIBLE
            cameraPreview.background = requireContext().getDrawableCompat(R.color.base_800)
        } else {
            noVideoTextView.visibility = View.GONE

            // The track and capturer are created once and reused; onDestroyView disposes the track
            // and sets it to null so the next view gets a new one.
            if (videoTrack == null) {
                videoTrack = webrtcSession.createVideoTrack(cameraPreview)
            }

            if (!webrtcSession.hasCameraCapturer) {
                webrtcSession.initializeCameraCapturer(viewModel.selectedCameraName.value)
            }

            // Blocking cannot be toggled while the earpiece is the audio route, because video is
            // forced off then.
            videoBlockControl.isEnabled = !audioDeviceManager.isEarpieceActive
            videoBlockControl.setOnClickListener {
                val action = if (viewModel.videoBlocked) "unblocking" else "blocking"
                log.info("User tapped video block button: {} video", action)
                viewModel.toggleVideoBlockState()
            }

            if (populateInitialVideoBlockState) {
                // Camera can be blocked either by args or if the audio device is EARPIECE.
                val shouldBlockCamera = requireArguments().getBoolean(VIDEO_MUTE_EXTRA) || audioDeviceManager.isEarpieceActive
                viewModel.setVideoBlockState(shouldBlockCamera)
            }
        }
    }

    protected open fun onVideoMuteStateChanged(muted: Boolean) {
        // In audio-only spaces or without a camera, initializeCameraPreview has already set the
        // fixed UI, so state changes are ignored.
        if (space.isAudioOnly || !hasCamera) return

        noVideoImageView.visibility = if (muted) View.VISIBLE else View.GONE
        cameraPreview.background = requireContext().getDrawableCompat(if (muted) R.color.base_800 else R.color.transparent)
        videoBlockControl.setImageResource(if (muted) R.drawable.av_control_video_muted else R.drawable.av_control_video_unmuted)
        videoBlockControl.contentDescription = videoBlockControl.resources.getString(if (muted) R.string.allow_camera else R.string.block_camera)
        videoBlockControl.text = videoBlockControl.resources.getString(if (muted) R.string.allow else R.string.block)
        videoBlockControl.tag = if (muted) "video_muted" else "video_unmuted"
        // Disabling the track and clearing the image keep the last frame off screen while capture
        // is stopped.
        videoTrack?.setEnabled(!muted)
        if (muted) {
            log.debug("Stopping camera capture")
            stopCapturingCamera()
            cameraPreview.clearImage()
        } else {
            log.debug("Starting camera capture")
            startCapturingCamera()
        }
        // Switching cameras is offered only while video is on and the device reports more than one
        // camera.
        switchCamerasButton.visibility = if (!muted && applicationContext.hasMoreThanOneCamera) View.VISIBLE else View.GONE

        // Only anonymous users get the block state written to shared preferences.
        if (this.isAnonymousUser()) {
            sharedPreferences.edit {
                putBoolean("guest_block_video", muted)
            }
        }
    }

    protected fun isAnonymousUser(): Boolean {
        return viewModel.loginSession.userInfo.isAnonymous
    }

    private fun initializeMicMuteControl(populateInitialMuteState: Boolean) {
        micMuteControl.setOnClickListener {
            viewModel.toggleAudioMuteState()
        }
        viewModel.audioMutedLiveData.observe(viewLifecycleOwner, Observer { muted -> setMicrophoneMuteState(muted) })

        if (populateInitialMuteState) {
            viewModel.setAudioMuteState(requireArguments().getBoolean(AUDIO_MUTE_EXTRA))
        }
    }

    internal fun setMicrophoneMuteState(muted: Boolean) {
        micMuteControl.setMuteState(if (muted) ConferenceMuteState.MUTED else ConferenceMuteState.UNMUTED)

        // Unmuting while the route is audio off brings back the last audible device; muting leaves
        // the route alone, so the two observers do not loop.
        if (!muted && viewModel.currentAudioDevice.value == AUDIO_OFF_DEVICE) {
            viewModel.restoreLastAudibleAudioDevice()
        }

        if (this.isAnonymousUser()) {
            sharedPreferences.edit {
                putBoolean("guest_mute_microphone", muted)
            }
        }
    }

    private fun initializeAudioDeviceControl() {
        audioRouteControl.setOnClickListener {
            // The dialog is opened with the current device type, and its choice returns through
            // the SELECT_AUDIO_DEVICE_REQUEST listener set in onViewCreated.
            childFragmentManager.showAudioDevicesDialogFragment(viewModel.currentAudioDevice.value.androidType)
        }

        viewModel.currentAudioDevice.observe(viewLifecycleOwner, Observer { audioDevice -> onAudioDeviceChanged(audioDevice) })
    }

    internal fun onAudioDeviceChanged(newAudioDevice: AudioDevice) {
        audioRouteControl.setImageResource(newAudioDevice.getIconDrawable())
        audioRouteControl.text = newAudioDevice.getLocalizedString(resources)

        // Audio off implies a muted microphone; the mute observer then calls
        // setMicrophoneMuteState with true, which does not restore a device.
        if (newAudioDevice == AUDIO_OFF_DEVICE) {
            viewModel.viewModelScope.launch {
                viewModel.setAudioMuteState(true)
            }
        }

        if (!space.isAudioOnly && hasCamera) {
            // Picking the earpiece disables the video control and blocks video; any other device
            // only enables the control again, without unblocking video.
            if (newAudioDevice.androidType == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE) {
                // Video should be blocked when the audio type is EARPIECE.
                videoBlockControl.isEnabled = false
                viewModel.viewModelScope.launch {
                    log.debug("Blocking video because audio device is earpiece")
                    viewModel.setVideoBlockState(true)
                }
            } else {
                videoBlockControl.isEnabled = true
            }
        }
    }

    private fun onAudioDeviceChangedResult(result: Bundle) {
        val dialogFragment = childFragmentManager.audioDevicesDialogFragment
        dialogFragment?.dismiss()

        // getInt gives 0 when the key is absent; the number must match a device in
        // availableAudioDevices, or the !! below throws.
        val selectedAudioDeviceTypeNumber = result.getInt("RESULT_AUDIO_DEVICE_TYPE_NUMBER")
        val selectedAudioDevice = audioDeviceManager.availableAudioDevices.firstOrNull { it.androidType == selectedAudioDeviceTypeNumber }
        viewModel.setAudioDevice(selectedAudioDevice!!)
    }

    protected abstract fun setResultForMissingSpace()

    private fun onSwitchCameraButtonTapped(view: View) {
        // Throws IllegalArgumentException if wired to any view other than the switch button.
        require(view == switchCamerasButton)
        // The fragment is passed as the switch handler, and its switch callbacks do nothing.
        webrtcSession.switchCamera(this)
    }

    override fun onDestroyView() {
        // Releases the renderer and track and detaches the session, undoing what onViewCreated and
        // initializeCameraPreview set up for this view.
        cameraPreview.release()
        videoTrack?.dispose()
        videoTrack = null
        webrtcSession.removeCameraEventsHandler(this)
        webrtcSession.detach()
        super.onDestroyView()
    }

    override fun onCameraOpening(name: String) {
        // postValue hands the camera name to the view model, whose selectedCameraName is later
        // used to initialize the capturer.
        viewModel.selectedCameraName.postValue(name)
        // The preview is mirrored only for a front-facing camera.
        cameraPreview.setMirror(applicationContext.cameraEnumerator.isFrontFacing(name))
    }

    override fun onAudioMuteButton(): Boolean {
        // A physical mute key acts like a tap on the control only when the control is enabled; the
        // return value tells the caller whether the press was handled.
        if (micMuteControl.isEnabled) {
            log.debug("Handling physical mic mute button press")

            micMuteControl.performClick()
            return true
        }

        log.debug("Received physical mic mute button press, not handling it")
        return false
    }

    override fun onVideoMuteButton(): Boolean {
        // Same rule as the mic key: a disabled video control, as with the earpiece route or an
        // audio-only space, leaves the press unhandled.
        if (videoBlockControl.isEnabled) {
            log.debug("Handling physical video mute button press")

            videoBlockControl.performClick()
            return true
        }

        log.debug("Received physical video mute button press, not handling it")
        return false
    }

    companion object {
        const val AUDIO_MUTE_EXTRA = "AUDIO_MUTE_EXTRA"
        const val VIDEO_MUTE_EXTRA = "VIDEO_MUTE_EXTRA"
    }

    override fun onCameraFreezed(name: String) {
        // nothing to do
    }

    override fun onCameraDisconnected() {
        // nothing to do
    }

    override fun onCameraClosed() {
        // nothing to do
    }

    override fun onCameraError(name: String) {
        // nothing to do
    }

    override fun onCameraSwitchDone(isFront: Boolean) {
        // nothing to do
    }

    override fun onCameraSwitchError(error: String) {
        // nothing to do
    }

    override fun onFirstFrameAvailable() {
        // nothing to do
    }

    protected val auxiliary: Boolean
        get() = viewModel.auxiliary

    private val hasCamera: Boolean
        get() = applicationContext.hasCamera

    /**
     * True when the device now reports a camera but the session has no capturer yet, as when an
     * earlier preview setup took the no-camera branch.
     */
    private val wasCameraAdded: Boolean
        get() = hasCamera && !webrtcSession.hasCameraCapturer
}

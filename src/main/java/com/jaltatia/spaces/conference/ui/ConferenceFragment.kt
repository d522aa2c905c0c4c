package com.jaltatia.spaces.conference.ui

import android.annotation.TargetApi
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_ONE_SHOT
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.graphics.Bitmap
import android.media.projection.MediaProjectionManager
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible

import com.jaltatia.android.spaces.mpaas.api.MpaasNetworkStatus
import com.jaltatia.android.spaces.mpaas.api.MpaasNetworkStatus.*
import com.jaltatia.android.spaces.utilities.createBroadcastPendingIntent
import com.jaltatia.android.spaces.wcs.whiteboard.view.WhiteboardView
import com.jaltatia.android.spaces.wcs.whiteboard.view.WhiteboardView.WhiteboardViewMode.*
import com.jaltatia.android.spaces.utilities.cameraPermissionGranted
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.conference.model.ActiveSpeaker
import com.jaltatia.spaces.conference.model.ConferenceMuteState
import com.jaltatia.spaces.conference.model.ConferenceState
import com.jaltatia.spaces.conference.model.SelfMuteToggleResult
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.platform.AudioDevice
import com.jaltatia.spaces.ui.direct.DirectSpaceActivity
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import com.jaltatia.spaces.ui.MEDIA_PROJECTION_REQUEST_CODE
import com.jaltatia.spaces.ui.screensharing.OVERRIDE_CONFIRMED_KEY
import com.jaltatia.spaces.ui.screensharing.OVERRIDE_SCREEN_SHARING_KEY
import com.jaltatia.spaces.ui.screensharing.SharingType
import com.jaltatia.spaces.ui.screensharing.showOverrideScreenSharingDialog

import javax.inject.Inject

import org.webrtc.SurfaceViewRenderer

private const val CONTROLS_FADE_TIME = 300L

/**
 * Extension property for `MpaasNetworkStatus` class.
 * Converts network status related to the conference to appropriate icon drawable Id used as network status
 * icon on the UI of the conference.
 *
 * @return proper drawable resource Id of vector drawable for given network status.
 */
@get:DrawableRes
internal val MpaasNetworkStatus.networkStatusDrawable: Int
    get() = when (this) {
        // The when has no else branch, so adding a status to the enum will not compile until it
        // gets an icon here and a label below.
        NETWORK_STATUS_NO_VALUE -> R.drawable.ic_signal_0_12dp
        NETWORK_STATUS_1 -> R.drawable.ic_signal_1_12dp
        NETWORK_STATUS_2 -> R.drawable.ic_signal_2_12dp
        NETWORK_STATUS_3 -> R.drawable.ic_signal_3_12dp
        NETWORK_STATUS_4 -> R.drawable.ic_signal_4_12dp
        NETWORK_STATUS_5 -> R.drawable.ic_signal_5_12dp
    }

/**
 * Extension property for `MpaasNetworkStatus` class.
 * Converts network status related to the conference to appropriate label text string resource Id used
 * as network status label on the UI of the conference.
 *
 * @return proper text string resource Id for given network status.
 */
@get:StringRes
internal val MpaasNetworkStatus.networkStatusLabel: Int
    get() = when (this) {
        NETWORK_STATUS_NO_VALUE -> R.string.network_disconnected
        NETWORK_STATUS_1 -> R.string.network_quality_bad
        NETWORK_STATUS_2 -> R.string.network_quality_poor
        NETWORK_STATUS_3 -> R.string.network_quality_fair
        NETWORK_STATUS_4 -> R.string.network_quality_good
        NETWORK_STATUS_5 -> R.string.network_quality_excellent
    }

/**
 * Extension method for `Context` class.
 * Builds pending intent for broadcasting conference related actions (like mute audio/video, flip camera,
 * turn on/off speakerphone,...).
 * Created pending intent is build for intent to broadcast receiver targeting [ConferenceActionsBroadcastReceiver] class.
 *
 * @param action that will be send to target broadcast receiver for defining type of conference related action that should be processed.
 *
 * @return pending intent that can be used in remote action to send conference related action with defined `action` in intent.
 */
@TargetApi(Build.VERSION_CODES.O)
internal fun Context.buildConferenceActionPendingIntent(action: String): PendingIntent? {
    // The explicit target class means only that receiver gets these broadcasts; the action string
    // tells it which conference action to run.
    val intent = Intent(this, ConferenceActionsBroadcastReceiver::class.java)
            .setAction(action)
    // Every action uses request code 0, so the action string alone tells these pending intents
    // apart. The one-shot flag lets each fire once, and the immutable flag stops senders from
    // changing the intent.
    return createBroadcastPendingIntent(this,
            requestCode = 0,
            intent = intent,
            flags = FLAG_ONE_SHOT or FLAG_IMMUTABLE)
}

/**
 * Extension method for `Context` class.
 * Builds remote action used to send conference related actions (like
 * mute audio/video, flip camera, turn on/off speakerphone,...).
 *
 * @param iconDrawable id of the icon that should be displayed within the action button.
 * @param title value, describing purpose of the action.
 * @param action value, describing type of conference related action that should be processed.
 *
 * @return remote action for defined conference related action, or null if no pending intent could be created.
 */
@TargetApi(Build.VERSION_CODES.O)
@Suppress("ReturnCount")
internal fun Context.buildConferenceRemoteAction(@DrawableRes iconDrawable: Int,
                                                 @StringRes title: Int,
                                                 action: String): RemoteAction? {
    // If no pending intent can be made, no action is built and the caller gets null.
    val intent = buildConferenceActionPendingIntent(action) ?: return null
    val icon = Icon.createWithResource(this, iconDrawable)
    // The same title string is used as both the visible title and the content description.
    return RemoteAction(icon, getString(title), getString(title), intent)
}

/**
 * Icon for each whiteboard mode. The when has no else branch, so a new mode must be given an icon
 * here before the code compiles.
 */
@get:DrawableRes
internal val WhiteboardView.WhiteboardViewMode.iconRes: Int
    get() = when (this) {
        PAN_AND_ZOOM -> R.drawable.ic_whiteboard_pan_and_zoom_32dp
        MOVE -> R.drawable.ic_whiteboard_select_32dp
        RECTANGLE_OUTLINED -> R.drawable.ic_whiteboard_rectangle_outlined_32dp
        RECTANGLE_FILLED -> R.drawable.ic_whiteboard_rectangle_filled_32dp
        PENCIL -> R.drawable.ic_whiteboard_pencil_32dp
        OVAL_OUTLINED -> R.drawable.ic_whiteboard_oval_outlined_32dp
        OVAL_FILLED -> R.drawable.ic_whiteboard_oval_filled_32dp
        LINE_THIN -> R.drawable.ic_whiteboard_line_thin_32dp
        LINE_MEDIUM -> R.drawable.ic_whiteboard_line_medium_32dp
        LINE_THICK -> R.drawable.ic_whiteboard_line_thick_32dp
        TEXT_SMALL -> R.drawable.ic_whiteboard_text_small_32dp
        TEXT_MEDIUM -> R.drawable.ic_whiteboard_text_medium_32dp
        TEXT_BIG -> R.drawable.ic_whiteboard_text_big_32dp
        POINTER_ARROW -> R.drawable.ic_whiteboard_pointer_arrow_32dp
        ERASE -> R.drawable.ic_whiteboard_erase_32dp
    }

/**
 * The meeting screen of a space: the remote video (or the shared screen or whiteboard), the own
 * video in a corner, and the controls of the conference.
 */
class ConferenceFragment : AbstractConferenceFragment() {

    @Inject
    lateinit var mediaProjectionManager: MediaProjectionManager

    @Inject
    @field:DefaultSharedPreferences
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var currentUserManager: CurrentUserManager

    private lateinit var remoteVideoView: SurfaceViewRenderer
    private lateinit var localVideoView: LocalVideoView
    private lateinit var screenSharingView: ImageView
    private lateinit var whiteboardView: WhiteboardView
    private lateinit var statusView: TextView
    private lateinit var controlsView: ViewGroup
    private lateinit var micMuteControl: MicMuteControl
    private lateinit var videoControl: ConferenceButton
    private lateinit var audioRouteControl: ConferenceButton
    private lateinit var sharingControl: ConferenceButton
    private lateinit var whiteboardMenuViewController: WhiteboardMenuViewController
    private lateinit var activeSpeakerView: AVActiveSpeakerView

    override fun getPictureInPictureParams() = basePiPParamsBuilder
        .setActions(listOfNotNull(micMuteRemoteAction, hangUpRemoteAction))
        .build()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.conference_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a live conference the activity is closed and no view is bound.
        if (!checkForConferenceExistence()) return
        bindViews(view)
        super.onViewCreated(view, savedInstanceState)
        conference.restoreFullscreenVideoMode()
    }

    private fun bindViews(view: View) {
        remoteVideoView = view.findViewById(R.id.remote_video_view)
        localVideoView = view.findViewById(R.id.local_video_view)
        screenSharingView = view.findViewById(R.id.screen_sharing_view)
        whiteboardView = view.findViewById(R.id.whiteboard_sharing_view)
        statusView = view.findViewById(R.id.conference_status)
        controlsView = view.findViewById(R.id.conference_controls)
        micMuteControl = view.findViewById(R.id.av_control_mic)
        videoControl = view.findViewById(R.id.av_control_video)
        audioRouteControl = view.findViewById(R.id.av_control_route)
        sharingControl = view.findViewById(R.id.av_control_sharing)
        activeSpeakerView = view.findViewById(R.id.active_speaker_view)

        val eglBaseContext = conference.rootEglBase.eglBaseContext
        remoteVideoView.init(eglBaseContext, null)
        localVideoView.initRenderer(eglBaseContext)
        localVideoView.onPositionChangedListener = OnLocalVideoViewPositionChanged(this)
        localVideoView.switchCameraClickListener = OnSwitchCameraControlTapped(this)
        localVideoView.initClickHandler { localVideoView.changeControlsVisibility(conference.videoAllowed) }
        conference.videoRenderingFacade.setRemoteRenderer(remoteVideoView)
        conference.videoRenderingFacade.setLocalRenderer(localVideoView)

        whiteboardMenuViewController = WhiteboardMenuViewController(this, conferenceViewModel)

        micMuteControl.setOnClickListener { onAudioMuteButton() }
        videoControl.setOnClickListener { onVideoMuteButton() }
        audioRouteControl.setOnClickListener { showAudioDevicesDialogFragment() }
        sharingControl.setOnClickListener { onSharingButton() }
        sharingControl.setOnLongClickListener { onShareScreenButton() }
        childFragmentManager.setFragmentResultListener(OVERRIDE_SCREEN_SHARING_KEY, viewLifecycleOwner) { _, result ->
            if (result.getBoolean(OVERRIDE_CONFIRMED_KEY)) requestScreenCapture()
        }
        view.findViewById<View>(R.id.av_control_more_options).setOnClickListener { onMoreOptionsButton() }
        view.findViewById<View>(R.id.av_control_hang_up).setOnClickListener { onHangupButton() }
        // A tap on the video shows or hides the controls.
        remoteVideoView.setOnClickListener { controlsView.isVisible = !controlsView.isVisible }
    }

    override fun startObserving() {
        super.startObserving()
        conference.muteState.observe(viewLifecycleOwner, ::onMuteStateChanged)
        conference.videoBlocked.observe(viewLifecycleOwner, ::onVideoBlockedChanged)
        conference.activeSpeaker.observe(viewLifecycleOwner, ::onActiveSpeakerChanged)
        conference.screenSharingBeingReceived.observe(viewLifecycleOwner) { updateSharingViews() }
        conference.screenSharingFrame.observe(viewLifecycleOwner) { frame: Bitmap? -> screenSharingView.setImageBitmap(frame) }
        conference.screenSharingAvailable.observe(viewLifecycleOwner) { updateSharingViews() }
        conference.screenSharingServiceOnline.observe(viewLifecycleOwner) { updateSharingViews() }
        conference.whiteboardReceiving.observe(viewLifecycleOwner) { updateSharingViews() }
        // the whiteboard's WCS session may come after this screen
        conference.whiteboardActive.observe(viewLifecycleOwner) {
            whiteboardView.whiteboardDrawListener = conference.whiteboardDrawListener
            updateSharingViews()
        }
        conference.whiteboardFrame.observe(viewLifecycleOwner) { frame: Bitmap? -> whiteboardView.setImageBitmap(frame) }
        conference.recordingActive.observe(viewLifecycleOwner) { updateStatus() }
        conferenceViewModel.whiteboardMode.observe(viewLifecycleOwner) { whiteboardView.setMode(it) }
        conferenceViewModel.whiteboardColor.observe(viewLifecycleOwner) { whiteboardView.color = it }
    }

    private fun onMuteStateChanged(muteState: ConferenceMuteState) {
        micMuteControl.setMuteState(muteState)
        setPictureInPictureParams()
    }

    private fun onVideoBlockedChanged(videoBlocked: Boolean) {
        videoControl.setText(if (videoBlocked) R.string.allow else R.string.block)
        videoControl.setImageResource(if (videoBlocked) R.drawable.ic_video_off_white_disabled_32dp else R.drawable.ic_video_on_32dp)
        videoControl.isEnabled = conference.videoAllowed
        localVideoView.hide(videoBlocked || !conference.videoAllowed)
    }

    /**
     * The party speaking shows by name and picture, unless their video shows them.
     */
    private fun onActiveSpeakerChanged(member: Member?) {
        val speaker = member?.userInfo?.let {
            ActiveSpeaker(it.identity, it.displayName, !member.isMediaSessionAudio, it.pictureUrl.orEmpty(), it.userType, it.username)
        }?.apply { this.member = member }
        activeSpeakerView.isVisible = !shouldHideActiveSpeakerView(speaker)
        activeSpeakerView.applyActiveSpeaker(speaker)
    }

    /**
     * The whiteboard goes over a shared screen, which goes over the remote video.
     */
    private fun updateSharingViews() {
        val whiteboard = conference.whiteboardActive.value && conference.whiteboardReceiving.value
        whiteboardView.isVisible = whiteboard
        screenSharingView.isVisible = !whiteboard && conference.screenSharingBeingReceived.value
        whiteboardMenuViewController.setWhiteboardControlsVisible(whiteboard)
        sharingControl.isEnabled = conference.screenSharingServiceOnline.value || conference.whiteboardActive.value
    }

    private fun updateStatus() {
        val state = conference.conferenceState.value
        statusView.text = when {
            conference.recordingActive.value -> getString(R.string.conference_recording_started, conference.recordingStarter.value?.displayName ?: "")
            state == ConferenceState.MEDIA_ESTABLISHED -> ""
            else -> getString(R.string.connecting)
        }
        statusView.isVisible = statusView.text.isNotEmpty()
    }

    override fun onConferenceCallingState() = updateStatus()

    override fun onConferenceConnectingState() = updateStatus()

    override fun onConferenceMediaEstablishedState() = updateStatus()

    override fun onConferenceEndedState() {
        activity?.finishAndRemoveTask()
    }

    override fun onAudioDeviceChanged(activeAudioDevice: AudioDevice) {
        super.onAudioDeviceChanged(activeAudioDevice)
        audioRouteControl.text = activeAudioDevice.getLocalizedString(resources)
    }

    override fun onAudioMuteButton(): Boolean {
        log.info("User tapped audio mute button in state {}", conference.muteState.value)
        // Where unmuting needs permission, the button raises the hand, or lowers a raised one.
        when (conference.attemptToggleAudioMute()) {
            SelfMuteToggleResult.MUST_RAISE_HAND -> conference.requestUnmutePermission()
            SelfMuteToggleResult.WAIT_FOR_PERMISSION -> conference.denyUnmutePermission()
            else -> Unit
        }
        return true
    }

    override fun onVideoMuteButton(): Boolean {
        // Video needs the camera permission first.
        if (!requireContext().applicationContext.cameraPermissionGranted) {
            childFragmentManager.showInConferenceMissingCameraPermissionDialog()
        } else {
            conference.toggleVideoBlock()
        }
        return true
    }

    /**
     * The whiteboard, where there is one, else another party's shared screen, is shown or hidden;
     * with neither, this device's screen is shared or its sharing stopped.
     */
    override fun onSharingButton(): Boolean {
        when {
            conference.whiteboardActive.value -> conference.toggleWhiteboard()
            conference.screenSharingAvailable.value -> conference.toggleScreenShare()
            else -> onShareScreenButton()
        }
        return true
    }

    /**
     * Shares this device's screen (a long press while another party shares asks first whether to
     * take over), or stops sharing it. ConferenceActivity gets the projection the user allows.
     */
    private fun onShareScreenButton(): Boolean {
        when {
            conference.screenSharingBeingSent.value -> conference.stopSharingScreen()
            conference.screenSharingAvailable.value -> childFragmentManager.showOverrideScreenSharingDialog(SharingType.SCREEN_SHARING)
            else -> requestScreenCapture()
        }
        return true
    }

    @Suppress("DEPRECATION")
    private fun requestScreenCapture() =
        requireActivity().startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), MEDIA_PROJECTION_REQUEST_CODE)

    override fun onMoreOptionsButton(): Boolean {
        requireContext().startConferenceMoreOptionsActivity()
        return true
    }

    override fun onChatButton(): Boolean {
        onReturnToChatTapped()
        return true
    }

    override fun onRecordButton(): Boolean {
        if (conference.recordingActive.value) conference.stopRecording() else conference.startRecording()
        return true
    }

    override fun onHangupButton(): Boolean {
        if (!conference.closing) {
            log.info("User tapped hangup button")
            conference.hangupConference()
        }
        return true
    }

    /**
     * The conference goes on, small, while the space's chat is shown.
     */
    fun onReturnToChatTapped() {
        val space = conference.space
        val spaceActivity = if (space.isDirect) DirectSpaceActivity::class.java else GroupSpaceActivity::class.java
        startActivity(Intent(requireContext(), spaceActivity).putExtra("SPACE_ID", space.identity))
        conferenceViewModel.onBackPressed()
        requireActivity().finish()
    }

    internal fun onLocalVideoViewPositionChanged(position: Position) {
        log.debug("Own video moved to {}", position)
    }

    internal fun onSwitchCameraControlTapped() {
        log.info("User tapped switch camera button")
        conference.switchCamera()
    }

    override fun onDestroyView() {
        if (this::remoteVideoView.isInitialized) {
            conference.videoRenderingFacade.clearRemoteRenderer(remoteVideoView)
            conference.videoRenderingFacade.setLocalRenderer(null)
            remoteVideoView.release()
        }
        super.onDestroyView()
    }
}

/*
 * Drives a MinimizedConferenceView for the conference held by the view model: the view is built
 * and added on construction, and startUi then routes remote video into it and subscribes to the
 * conference's observable state. Each stream has a stored Observer, so stopObserving removes the
 * same instances that startObserving added. startUi and stopUi must be paired, because
 * observeForever has no lifecycle that would remove the observers. The observers update the view's
 * loading, audio-only, speaker and sharing state, or raise toasts for recording, mute, permission
 * and sharing events. Tapping the view restores fullscreen video and, when the network is up,
 * notifies the screen-mode handler.
 */
package com.jaltatia.spaces.conference.ui

import com.jaltatia.spaces.conference.model.Conference
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.jaltatia.android.spaces.mpaas.api.ChannelDirection
import com.jaltatia.android.spaces.screenshare.ScreenSharingUser
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.json.PermissionEntry
import com.jaltatia.spaces.api.json.PermissionStatus
import com.jaltatia.spaces.conference.model.ConferenceState
import com.jaltatia.spaces.conference.model.VideoRenderingFacade
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.showToast
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.webrtc.EglBase
import org.webrtc.VideoSink

/**
 * Video counts as active only when the conference allows video and its media is established.
 */
private val Conference.hasActiveVideo
    get() = this.videoAllowed && this.mediaEstablished

class MinimizedConferenceViewController(
    private val networkStatusMonitor: NetworkStatusMonitor,
    viewModel: MinimizedConferenceViewModel,
    private val parentView: ViewGroup,
    private val conferenceScreenModeChangedHandler: ConferenceScreenModeChangedHandler,
    private val currentUserManager: CurrentUserManager,
) : ConferenceViewController {

    private val log: Logger = LoggerFactory.getLogger(objectIdentity)
    /**
     * Construction needs the view model to already hold a conference; a null one throws a
     * NullPointerException here.
     */
    private val conference: Conference = viewModel.conference!!
    /**
     * This getter and the ones below read the conference's current values on each access, so
     * decisions use live state rather than values captured at construction.
     */
    private val videoDirection: ChannelDirection
        get() = conference.videoDirection

    protected val rootEglBase: EglBase?
        get() = conference.rootEglBase

    /**
     * The minimized view itself is the sink that remote video frames are rendered into.
     */
    private val remoteVideoRenderer: VideoSink
        get() = minimizedView

    private val videoRenderingFacade: VideoRenderingFacade
        get() = conference.videoRenderingFacade

    private val networkAvailable: Boolean
        get() = networkStatusMonitor.connectivityLiveData.value

    private val screenSharingAvailable: Boolean
        get() = conference.screenSharingAvailable.value

    private val whiteboardActive: Boolean
        get() = conference.whiteboardActive.value

    // LiveData
    private val renegotiatingVideo: Boolean
        get() = conference.renegotiatingVideo.value

    private val mediaEstablished: Boolean
        get() = conference.mediaEstablished

    /**
     * True only when media is up and no video renegotiation is in progress. In that state the
     * negotiated video direction is the value to use.
     */
    private val mediaEstablishedAndNotRenegotiatingVideo: Boolean
        get() = mediaEstablished && !renegotiatingVideo

    protected val screenSharingBeingReceived: Boolean
        get() = conference.screenSharingBeingReceived.value

    protected val whiteboardBeingReceived: Boolean
        get() = conference.whiteboardReceiving.value

    private val context: Context
        get() = parentView.context
    private val resources: Resources
        get() = parentView.resources
    private var currentActiveSpeaker: Member? = null

    /**
     * Recomputed on every read. Once media is settled, audio-only means the video direction cannot
     * receive; otherwise it falls back to whether the conference has active video. For example,
     * during renegotiation with video allowed and media established, it returns false.
     */
    private val initialIsAudioOnly: Boolean
        get() =
            if (mediaEstablishedAndNotRenegotiatingVideo) {
                !videoDirection.canReceive
            } else {
                !conference.hasActiveVideo
            }

    /**
     * Previous recording flag, so the "stopped" toast appears only on a change from true to false.
     */
    private var wasRecording: Boolean = false

    /**
     * Throws IllegalArgumentException for an inactive conference. The view is created and added
     * here, before startUi runs. The observer fields declared below are initialised only after
     * this block, so nothing here may start observing.
     */
    init {
        require(conference.active)
        initializeView()
    }

    private fun startObserving() {
        conference.run {
            recordingActive.observeForever(recordingActiveObserver)
            recordingStarter.observeForever(recordingStarterObserver)
            audioMuteInitiator.observeForever(audioMuteInitiatorObserver)
            smartMuteApplied.observeForever(smartMuteAppliedObserver)
            muteAllApplied.observeForever(muteAllAppliedObserver)
            audioMutePermissionInitiator.observeForever(audioMutePermissionInitiatorObserver)
            screenSharingAvailable.observeForever(screenSharingAvailableObserver)
            screenSharingSource.observeForever(screenSharingSourceObserver)
            screenSharingFrame.observeForever(screenSharingFrameObserver)
            screenSharingBeingReceived.observeForever(screenSharingBeingReceivedObserver)
            screenSharingEndedBy.observeForever(screenSharingSharingEndedByObserver)
            videoClipSharingSource.observeForever(videoClipSharingSourceObserver)
            videoClipSharingEndedBy.observeForever(videoClipSharingEndedByObserver)
            whiteboardActive.observeForever(whiteboardActiveObserver)
            whiteboardReceiving.observeForever(whiteboardReceivingObserver)
            whiteboardFrame.observeForever(whiteboardFrameObserver)
            activeSpeaker.observeForever(activeSpeakerObserver)
            conferenceState.observeForever(conferenceStateObserver)
            callRemoteParty.observeForever(callRemotePartyObserver)
        }
    }
    private fun stopObserving() {
        conference.run {
            recordingActive.removeObserver(recordingActiveObserver)
            recordingStarter.removeObserver(recordingStarterObserver)
            audioMuteInitiator.removeObserver(audioMuteInitiatorObserver)
            smartMuteApplied.removeObserver(smartMuteAppliedObserver)
            muteAllApplied.removeObserver(muteAllAppliedObserver)
            audioMutePermissionInitiator.removeObserver(audioMutePermissionInitiatorObserver)
            screenSharingAvailable.removeObserver(screenSharingAvailableObserver)
            screenSharingSource.removeObserver(screenSharingSourceObserver)
            screenSharingFrame.removeObserver(screenSharingFrameObserver)
            screenSharingBeingReceived.removeObserver(screenSharingBeingReceivedObserver)
            screenSharingEndedBy.removeObserver(screenSharingSharingEndedByObserver)
            videoClipSharingSource.removeObserver(videoClipSharingSourceObserver)
            videoClipSharingEndedBy.removeObserver(videoClipSharingEndedByObserver)
            whiteboardActive.removeObserver(whiteboardActiveObserver)
            whiteboardReceiving.removeObserver(whiteboardReceivingObserver)
            whiteboardFrame.removeObserver(whiteboardFrameObserver)
            activeSpeaker.removeObserver(activeSpeakerObserver)
            conferenceState.removeObserver(conferenceStateObserver)
            callRemoteParty.removeObserver(callRemotePartyObserver)
        }
    }

    /**
     * An inactive conference is refused with a warning, and nothing is subscribed. The view is
     * added only if it is not already a child: initializeView added it, but a stopUi followed by
     * startUi needs it re-added. bringToFront keeps it above its siblings.
     */
    override fun startUi(conference: Conference) {

        if (!conference.active) {
            log.warn("Tried to start minimized conference UI on inactive conference {}", conference)
            return
        }

        log.info("Starting minimized conference UI with {}", this)
        startObserving()
        log.debug("Setting video renderer")
        this.videoRenderingFacade.setRemoteRenderer(remoteVideoRenderer)
        if (parentView.indexOfChild(minimizedView) == -1) {
            parentView.addView(
                minimizedView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        minimizedView.bringToFront()
    }

    /**
     * Only unhooks remote video; the view and the observers stay until stopUi.
     */
    override fun detach(){
        log.debug("Minimized conference view controller detached: clearing video renderers")
        this.videoRenderingFacade.clearRemoteRenderer(remoteVideoRenderer)
    }

    /**
     * Also reached from the ENDING conference state, which removes the view and all observers.
     */
    override fun stopUi() {
        log.debug("Cleaning up minimized conference UI")
        parentView.removeView(minimizedView)
        stopObserving()
    }

    /**
     * Assigned once, in initializeView, which runs from the init block.
     */
    internal lateinit var minimizedView: MinimizedConferenceView
    private fun initializeView() {
        minimizedView = MinimizedConferenceView(context).apply {
            // The renderer is initialised only when both the EGL base and its context are present.
            rootEglBase?.let { eglBase -> eglBase.eglBaseContext?.let { eglBaseContext -> initRenderer(eglBaseContext)} }
            initClickHandler { onViewTapped() }
            screenSharingControlClickListener = { onSharingVisibilityControlTapped() }

            // Starts as audio-only or as video from the current state, and shows loading until
            // media is established and video is not being renegotiated.
            setIsAudioOnly(initialIsAudioOnly)

            if (!mediaEstablishedAndNotRenegotiatingVideo) {
                setIsLoading(true)
            }
        }
        parentView.addView(
            minimizedView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The top-margin dimension is passed as both margin arguments.
        val margin = resources.getDimensionPixelSize(R.dimen.conference_video_top_margin)
        minimizedView.setMargins(margin, margin)
        minimizedView.bringToFront()
        log.debug("Added {} to {}", minimizedView.objectIdentity, parentView)
    }

    /**
     * Screen sharing takes precedence over the whiteboard when both are available; when neither is
     * available, the tap does nothing.
     */
    protected fun onSharingVisibilityControlTapped() {
        log.info("User tapped screen sharing visibility button")
        when {
            screenSharingAvailable -> {
                conference.toggleScreenShare()
            }
            whiteboardActive -> {
                conference.toggleWhiteboard()
            }
        }
    }

    /**
     * Ignored once the conference is inactive. Without network, fullscreen video is still restored
     * and the keyboard hidden, but the screen-mode handler is not notified.
     */
    internal fun onViewTapped() {
        if (!conference.active) {
            return
        }

        conference.restoreFullscreenVideoMode()
        this@MinimizedConferenceViewController.minimizedView.hideKeyboard()

        if (networkAvailable) {
            conferenceScreenModeChangedHandler.onConferenceScreenModeChanged()
        }
    }

    /**
     * Each observer is kept in a field so that removeObserver receives the same instance that
     * observeForever got.
     */
    private val recordingActiveObserver = Observer(this::onRecordingActiveChanged)
    private val recordingStarterObserver = Observer(this::onRecordingStarterChanged)
    private val audioMuteInitiatorObserver = Observer(this::onAudioMuteInitiatorChanged)
    private val smartMuteAppliedObserver = Observer(this::onSmartMuteAppliedChanged)
    private val muteAllAppliedObserver = Observer(this::onMuteAllAppliedChanged)
    private val audioMutePermissionInitiatorObserver = Observer(this::onAudioMutePermissionInitiatorChanged)

    private val screenSharingAvailableObserver = Observer(this::onScreenSharingAvailableChanged)
    private val screenSharingSourceObserver = Observer(this::onScreenSharingSourceChanged)
    private val screenSharingFrameObserver = Observer(this::onScreenShareFrame)
    private val screenSharingBeingReceivedObserver = Observer(this::onScreenSharingBeingReceivedChanged)
    private val screenSharingSharingEndedByObserver = Observer(this::onScreenSharingEndedByChanged)
    private val videoClipSharingSourceObserver = Observer(this::onVideoClipSharingSourceChanged)
    private val videoClipSharingEndedByObserver = Observer(this::onVideoClipSharingEndedByChanged)

    private val whiteboardActiveObserver = Observer(this::onWhiteboardActiveChanged)
    private val whiteboardReceivingObserver = Observer(this::onWhiteboardReceivingChanged)
    private val whiteboardFrameObserver = Observer(this::onWhiteboardFrameChanged)

    private val activeSpeakerObserver = Observer(this::onActiveSpeakerChanged)
    private val conferenceStateObserver = Observer(this::onConferenceStateChanged)

    private val callRemotePartyObserver = Observer(this::updateRemotePartyInfo)

    /**
     * When sharing stops being available, the last frame is cleared so it cannot reappear later.
     */
    private fun onScreenSharingAvailableChanged(available: Boolean){
        setScreenShareControlState()
        if (!available){
            minimizedView.setScreenSharingViewBitmap(null)
        }
    }

    private fun onScreenSharingBeingReceivedChanged(receiving: Boolean) {
        minimizedView.setScreenSharingViewVisibility(receiving)
        setScreenShareControlState()
    }

    private fun onWhiteboardActiveChanged(active: Boolean){
        setScreenShareControlState()
        if (!active){
            minimizedView.setWhiteboardSharingViewBitmap(null)
        }
    }

    /**
     * The control state is set before the overlay visibility changes, unlike the screen-sharing
     * handler; both orders end with the icon updated by the view.
     */
    private fun onWhiteboardReceivingChanged(receiving: Boolean) {
        setScreenShareControlState()
        minimizedView.setWhiteboardSharingViewVisibility(receiving)
    }

    private fun onScreenShareFrame(frame: Bitmap?) {
        minimizedView.setScreenSharingViewBitmap(frame)
    }

    private fun onWhiteboardFrameChanged(frame: Bitmap?) {
        minimizedView.setWhiteboardSharingViewBitmap(frame)
    }

    /**
     * The toggle is shown while any of the four sharing flags is true, and hidden only when all
     * four are false.
     */
    private fun setScreenShareControlState() {
        minimizedView.setScreenSharingControlVisibility(
            screenSharingBeingReceived ||
                    screenSharingAvailable ||
                    whiteboardBeingReceived ||
                    whiteboardActive
        )
    }

    /**
     * Only these two states change the view; every other state is ignored.
     */
    private fun onConferenceStateChanged(newState: ConferenceState) {
        when (newState) {
            ConferenceState.MEDIA_ESTABLISHED -> onConferenceMediaEstablishedState()
            ConferenceState.ENDING -> onConferenceEndingState()
            else -> {}
        }
    }

    /**
     * mediaEstablished is read again rather than assumed true, so loading clears only when the
     * conference reports established media.
     */
    private fun onConferenceMediaEstablishedState() {
        minimizedView.setIsLoading(!mediaEstablished)
        minimizedView.setIsAudioOnly(!videoDirection.canReceive)
    }

    private fun onConferenceEndingState() {
        stopUi()
    }

    /**
     * A null speaker always resets the avatar. A new speaker reloads the picture only when its
     * identity differs from the last one, so a repeated speaker does not trigger another image
     * load.
     */
    private fun onActiveSpeakerChanged(activeSpeaker: Member?) {
        if (activeSpeaker == null) {
            minimizedView.setActiveSpeaker(null)
        } else if (activeSpeaker.identity != currentActiveSpeaker?.identity) {
            minimizedView.setActiveSpeaker(activeSpeaker)
        }
        currentActiveSpeaker = activeSpeaker
    }

    /**
     * Returns when there is no starter or no display name; an empty name shows no toast.
     */
    private fun onRecordingStarterChanged(starter: UserInfo?) {
        val displayName = starter?.displayName ?: return
        if (displayName.isNotEmpty()) {
            val message = resources.getString(R.string.conference_recording_started, displayName)
            showToast(message)
        }
    }

    /**
     * The values false, true, false give exactly one "stopped" toast; a first false gives none,
     * because wasRecording starts false.
     */
    private fun onRecordingActiveChanged(active: Boolean) {
        if (wasRecording && !active) {
            showToast(R.string.conference_recording_stopped)
        }
        wasRecording = active
    }

    /**
     * A missing or blank display name shows no toast.
     */
    private fun onAudioMuteInitiatorChanged(mutingUser: UserInfo?) {

        // Mute notifications are ignored while the conference is closing
        if (conference.closing) return

        val displayName = mutingUser?.displayName
        if (!displayName.isNullOrBlank()) {
            val message = resources.getString(R.string.remote_muted_by_message, displayName)
            showToast(message)
        }
    }

    private fun onSmartMuteAppliedChanged(smartMuteApplied: Boolean) {
        if (smartMuteApplied) {
            showToast(R.string.muted_by_system)
        }
    }

    private fun onMuteAllAppliedChanged(muteAllApplied: Boolean) {
        if (muteAllApplied) {
            showToast(R.string.all_muted)
        }
    }

    /**
     * Only granted and rejected statuses show a toast; the reviewer's name is used when it can be
     * resolved.
     */
    private fun onAudioMutePermissionInitiatorChanged(unmutePermissionEntry: PermissionEntry) {
        val reviewerDisplayName = getReviewerDisplayName(unmutePermissionEntry)
        when (unmutePermissionEntry.status) {
            PermissionStatus.GRANTED -> alertUserUnmutePermissionGranted(reviewerDisplayName)
            PermissionStatus.REJECTED -> alertUserUnmutePermissionRejected(reviewerDisplayName)
            else -> {}
        }
    }

    /**
     * Returns null when the entry has no reviewer or the reviewer is not a member of the space,
     * which leads to the generic admin wording.
     */
    private fun getReviewerDisplayName(permissionEntry: PermissionEntry): String? {
        return permissionEntry.reviewer?.let { reviewerId ->
            conference.space.memberByUserId(reviewerId) ?.userInfo?.displayName
        }
    }

    private fun alertUserUnmutePermissionGranted(reviewer: String?) {
        if (reviewer == null) {
            showToast(R.string.admin_unmute_allowed)
        } else {
            showToast(resources.getString(R.string.reviewer_unmute_allowed, reviewer))
        }
    }

    private fun alertUserUnmutePermissionRejected(reviewer: String?) {
        if (reviewer == null) {
            showToast(R.string.admin_unmute_denied)
        } else {
            showToast(resources.getString(R.string.reviewer_unmute_denied, reviewer))
        }
    }

    /**
     * Video clip notices are skipped while the call is audio-only, as decided at the moment the
     * event arrives.
     */
    private fun onVideoClipSharingSourceChanged(source: ScreenSharingUser?) {
        if (initialIsAudioOnly) return
        source?.let {
            showToast(resources.getString(R.string.is_sharing_video_clip, it.displayName))
        }
    }

    private fun onScreenSharingSourceChanged(source: ScreenSharingUser?){
        source?.let {
            showToast(resources.getString(R.string.is_sharing_screen, it.displayName))
        }
    }

    /**
     * No toast when the ender is the current user, or is still the current sharing source. For
     * example, another user who ended sharing and is no longer the source triggers a toast.
     */
    private fun onScreenSharingEndedByChanged(endedBy: ScreenSharingUser?) {
        if (endedBy == null) return
        if (conference.screenSharingSource.value != endedBy && !endedBy.isMe) {
            showToast(resources.getString(R.string.stopped_sharing_screen, endedBy.displayName))
        }
    }

    private fun onVideoClipSharingEndedByChanged(endedBy: ScreenSharingUser?) {
        if (initialIsAudioOnly) return
        if (endedBy == null) return
        if (conference.videoClipSharingSource.value != endedBy && !endedBy.isMe) {
            showToast(resources.getString(R.string.stopped_video_clip_sharing, endedBy.displayName))
        }
    }


    /**
     * A null party is ignored, so the avatar keeps its last image.
     */
    private fun updateRemotePartyInfo(userInfo: UserInfo?) {
        userInfo?.let {
            minimizedView.setRemotePartyOnAuraCall(it.pictureUrl)
        }
    }

    /**
     * Both overloads show the toast through the parent view's context.
     */
    protected fun showToast(stringId: Int) {
        context.showToast(stringId)
    }

    protected fun showToast(string: String) {
        context.showToast(string)
    }
}

package com.jaltatia.spaces.conference.model

import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.mediarouter.media.MediaRouter
import com.briveza.log.UcLog
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.isExternalDisplay
import com.jaltatia.spaces.api.Attendee
import com.jaltatia.spaces.api.Meeting
import com.jaltatia.spaces.api.MeetingPermission
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.PermissionEntry
import com.jaltatia.spaces.api.PermissionStatus
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpacesService
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.event.MediaChangeRequestedEvent
import com.jaltatia.spaces.api.isUnmutePermissionRequired
import com.jaltatia.spaces.api.json.MeetingSettings
import com.jaltatia.spaces.api.screenshare.ScreenSharing
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.mpaas.MediaOfferRequest
import com.jaltatia.spaces.util.objectIdentity
import io.zang.spaces.api.ConferenceEventListener
import io.zang.spaces.api.ConferencePreferences
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganTopic
import io.zang.spaces.api.LoganUserInfo
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.webrtc.EglBase
import retrofit2.HttpException

/**
 * Thresholds are in kbit/s: 720p needs at least 2000 (2 Mbit/s), and 480p needs at least 1000.
 */
const val MIN_BANDWIDTH_FOR_720P_VIDEO_KBPS = 2000
const val MIN_BANDWIDTH_FOR_480P_VIDEO_KBPS = 1000

val OUTGOING_AURA_CALL_REMOTE_LEG_READY_CONDITION =
        OutgoingAuraCallRemoteLegReadyCondition.CALL_ANSWERED

/**
 * The bandwidth is sampled once every 1000 ms, or once per second.
 */
const val VIDEO_BANDWIDTH_POLLING_INTERVAL_MS = 1000L

/**
 * The arguments are positional: entry/exit tones flag, layout, then background theme.
 */
internal fun Space.getMeetingSettings(): MeetingSettings =
        MeetingSettings(
                settings.isEntryExitTonesDisabled,
                videoLayout,
                settings.mpaasSettings.backgroundTheme)

/**
 * Waiting room events are only needed for non-guest members with a role in a space
 * that supports and enables the waiting room.
 */
internal fun Space.getWaitingRoomSubscriptionRequired(): Boolean =
        supportsWaitingRoom && isWaitingRoomEnabled && role.isNotEmpty() && !isGuest

/**
 * Incoming calls and non-call conferences skip CALLING and start at CONNECTING; every other type,
 * including any added later, starts at CALLING.
 */
internal fun ConferenceType.getStartingState(): ConferenceState =
        when (this) {
            ConferenceType.NON_CALL_CONFERENCE,
            ConferenceType.INCOMING_SPACES_CALL,
            ConferenceType.INCOMING_AURA_CALL -> ConferenceState.CONNECTING
            else -> ConferenceState.CALLING
        }

/**
 * A route qualifies only when it is an external display and also supports the live video category.
 */
internal fun MediaRouter.RouteInfo.isUsableExternalDisplay(): Boolean =
        isExternalDisplay() && supportsControlCategory("android.media.intent.category.LIVE_VIDEO")

/**
 * The conference of one topic: it keeps the conference's state for the UI (mute, video block,
 * recording, screen sharing, errors), follows the server's conference events (mute requests, unmute
 * permissions, recording, meeting start) and drives the [MediaController]. A subclass connects it to
 * the media server: [startInternal] begins the media session, [beforeClose] ends it, and the
 * [SdpNegotiator] calls carry the SDP exchange.
 *
 * Self mute goes through transitional states: a toggle applies the transitional state at once (the
 * microphone follows [ConferenceMuteState.muted]) and the final state once the server has taken the
 * new media state. Where unmuting needs an admin's permission, the user raises a hand instead, and
 * may unmute once the permission is granted.
 */
abstract class AbstractConference(
    protected val resources: Resources,
    val spacesService: SpacesService,
    val loganApi: LoganAPI,
    val currentUserManager: CurrentUserManager,
    internal val conferenceServiceController: ConferenceServiceController,
    val mediaController: MediaController,
    conferencePreferences: ConferencePreferences,
    final override val topic: LoganTopic,
    val coroutineScope: CoroutineScope
) : Conference, ConferenceEventListener, SdpNegotiator, MediaControllerListener {

    @Suppress("PropertyName")
    internal val ID = objectIdentity

    /**
     * The session the conference was started in; the conference ends when it stops.
     */
    internal val loginSession: LoginSession = currentUserManager.getLoginSession()
        ?: throw IllegalStateException("A conference can only be started while the user is signed in")

    internal val topicId: String = topic.iden

    internal val spacePassword: String
        get() = loginSession.getPasswordForTopic(topic)

    override val title: String
        get() = topic.title

    final override val videoLicensed: Boolean = topic.isVideoLicensed

    /**
     * Set once [shutdown] has been called; the conference doesn't start anything afterwards.
     */
    @Volatile
    var closing = false
        private set

    @Volatile
    private var started = false

    override val isActive: Boolean
        get() = started && !closing

    private var _mediaSessionId: String? = null

    /**
     * The media server's ID of this user's media session, once the session was started.
     */
    val mediaSessionId: String?
        get() = _mediaSessionId

    /**
     * The meeting in the topic that this conference takes part in, once known.
     */
    @Volatile
    private var meetingId: String? = null

    internal val finishedListeners = CopyOnWriteArraySet<ConferenceFinishedListener>()
    internal val topicListener = ConferenceTopicListener(this)
    internal val loginListener = ConferenceLoginListener(this)

    private var viewController: ConferenceViewController? = null

    /**
     * Mirrors [muteState], which may be posted from the conference's own thread.
     */
    @Volatile
    private var currentMuteState = when {
        !conferencePreferences.isConferenceStartAudioMuted() -> ConferenceMuteState.UNMUTED
        topic.isUnmutePermissionRequired() -> ConferenceMuteState.HAND_LOWERED
        else -> ConferenceMuteState.MUTED
    }

    override val muteState = MutableNonNullLiveData(currentMuteState)

    /**
     * Without a video licence the camera always starts blocked.
     */
    override val videoBlocked = MutableNonNullLiveData(!videoLicensed || conferencePreferences.isConferenceStartVideoBlocked())
    override val audioMutePermissionInitiator = MutableLiveData<PermissionEntry>()
    override val audioMuteInitiator = MutableLiveData<UserInfo>()
    override val mediaEstablished = MutableNonNullLiveData(false)
    override val recordingActive = MutableNonNullLiveData(false)
    override val fullscreen = MutableNonNullLiveData(false)
    override val screenSharingAvailable = MutableNonNullLiveData(false)
    override val screenSharingBeingReceived = MutableNonNullLiveData(false)
    override val muteAllApplied = MutableNonNullLiveData(false)
    override val smartMuteApplied = MutableNonNullLiveData(false)
    override val screenSharingFrame = MutableLiveData<Bitmap>()
    override val screenSharingSource = MutableLiveData<String>()
    override val activeSpeaker = MutableLiveData<ActiveSpeaker?>()
    override val errorCode = MutableNonNullLiveData(ConferenceError.NO_ERROR)
    override val recordingStarter = MutableLiveData<UserInfo?>()

    /**
     * The WCS screen sharing of the meeting, once the media server has offered one.
     */
    var screenSharing: ScreenSharing? = null

    private val screenSharingObservers = mutableListOf<Pair<LiveData<*>, Observer<*>>>()

    val isLocalAudioMuted: Boolean
        get() = currentMuteState.muted

    val isLocalVideoBlocked: Boolean
        get() = videoBlocked.value

    override val conferenceMediaState: ConferenceMediaState
        get() = ConferenceMediaState(mediaSessionId, mediaController.isMediaConnected, !isLocalAudioMuted, !isLocalVideoBlocked)

    override val videoRenderingFacade: VideoRenderingFacade
        get() = mediaController

    override val rootEglBase: EglBase
        get() = mediaController.rootEglBase

    override val currentUser: Member?
        get() = currentUserManager.getUserIdentity()?.let { topic.memberByUserId(it) }

    /**
     * Starts the media session with the media server.
     */
    protected abstract fun startInternal()

    /**
     * Ends the media session; called while closing, before the media is closed.
     */
    internal abstract fun beforeClose()

    override fun start() {
        UcLog.l(ID, "Starting conference in $topicId")
        started = true
        loganApi.addConferenceEventListener(this)
        loganApi.addTopicListener(topicListener)
        currentUserManager.addListener(loginListener)
        mediaController.addListener(this)
        mediaController.setSdpNegotiator(this)
        conferenceServiceController.start(title)
        startInternal()
    }

    override fun attach(viewController: ConferenceViewController) {
        this.viewController = viewController
        viewController.startUi()
    }

    override fun detach() {
        viewController = null
    }

    internal fun stopUi() {
        viewController?.stopUi()
    }

    /**
     * The camera can't be used in the background, so pausing turns local video off until resumed.
     */
    override fun onPause() {
        mediaController.setVideoEnabled(false)
    }

    override fun onResume() {
        mediaController.setVideoEnabled(!isLocalVideoBlocked)
    }

    override fun shutdown() {
        if (closing) return
        closing = true
        UcLog.i(ID, "Shutting down conference in $topicId")
        coroutineScope.launch {
            closeConference()
            coroutineScope.cancel()
        }
    }

    override fun hangupConference() = shutdown()

    override fun switchCamera() = mediaController.switchCamera()

    override fun setFullScreenMode(newFullscreen: Boolean) {
        fullscreen.update(newFullscreen)
    }

    override fun toggleFullscreenMode() = setFullScreenMode(!fullscreen.value)

    /**
     * Starts or stops receiving the meeting's shared screen, if there is one.
     */
    override fun toggleScreenShare() {
        val sharing = screenSharing ?: return
        if (sharing.isReceiving) {
            sharing.stopReceivingScreenSharing()
        } else if (sharing.isAvailable) {
            sharing.startReceivingScreenSharing()
        }
    }

    override fun attemptToggleAudioMute(): SelfMuteToggleResult {
        val state = currentMuteState
        return when {
            state.transitional -> SelfMuteToggleResult.MUTE_IN_PROGRESS
            state == ConferenceMuteState.HAND_LOWERED -> SelfMuteToggleResult.MUST_RAISE_HAND
            state == ConferenceMuteState.HAND_RAISED -> SelfMuteToggleResult.WAIT_FOR_PERMISSION
            else -> {
                toggleAudioMute()
                SelfMuteToggleResult.MUTE_TOGGLED
            }
        }
    }

    /**
     * Toggles the microphone, or the raised hand where unmuting needs permission.
     */
    override fun toggleAudioMute() {
        coroutineScope.launch {
            val state = currentMuteState
            if (!state.transitional) {
                changeAudioMuteStateInternal(state.toggledState, true)
            }
        }
    }

    override fun requestAttendeeAudioMute(attendee: LoganUserInfo, topicId: String, conferenceMediaState: ConferenceMediaState) {
        coroutineScope.launch {
            val meeting = meetingId ?: getActiveMeeting()?.id
            if (meeting == null) {
                UcLog.w(ID, "No meeting to mute ${attendee.identity} in")
            } else {
                loginSession.sendRequestAttendeeAudioMute(attendee, topicId, meeting, conferenceMediaState)
            }
        }
    }

    /**
     * Lowers the user's raised hand.
     */
    override fun denyUnmutePermission() {
        coroutineScope.launch {
            when (currentMuteState) {
                ConferenceMuteState.HAND_RAISED, ConferenceMuteState.RAISING_HAND ->
                    changeAudioMuteStateInternal(ConferenceMuteState.LOWERING_HAND, true)
                else -> UcLog.d(ID, "No raised hand to lower")
            }
        }
    }

    /**
     * Lets [member], whose hand is raised, unmute.
     */
    override fun allowUnmutePermission(member: Member) {
        coroutineScope.launch {
            val meeting = meetingId ?: getActiveMeeting()?.id
            if (meeting != null) {
                loganApi.sendAllowUnmutePermission(topic, meeting, member.identity, null, null)
            }
        }
    }

    /**
     * Raises the user's hand.
     */
    override fun requestUnmutePermission() {
        coroutineScope.launch {
            if (currentMuteState == ConferenceMuteState.HAND_LOWERED) {
                changeAudioMuteStateInternal(ConferenceMuteState.RAISING_HAND, true)
            }
        }
    }

    override fun toggleVideoBlock() {
        if (!videoLicensed) {
            UcLog.w(ID, "Video is not licensed in $topicId")
            return
        }
        val newVideoBlocked = !videoBlocked.value
        videoBlocked.update(newVideoBlocked)
        onLocalVideoBlockedChanged(newVideoBlocked)
    }

    /**
     * Applies the video block to the local video and reports the media state.
     */
    protected open fun onLocalVideoBlockedChanged(videoBlocked: Boolean) {
        mediaController.setVideoEnabled(!videoBlocked)
        coroutineScope.launch { setMediaState() }
    }

    /**
     * Mutes every attendee of the meeting (an admin's action).
     */
    override fun muteAll() {
        coroutineScope.launch {
            val meeting = meetingId ?: getActiveMeeting()?.id
            if (meeting != null) {
                loganApi.sendMuteAll(topic, meeting)
            }
        }
    }

    override fun isMatchingTopicId(topicId: String) = topicId == this.topicId

    override fun addFinishedListener(listener: ConferenceFinishedListener) {
        finishedListeners.add(listener)
    }

    override fun removeFinishedListener(listener: ConferenceFinishedListener) {
        finishedListeners.remove(listener)
    }

    /**
     * Applies [newState] to the microphone at once; with [notifyServer], tells the server and then
     * applies the final state: a raised or lowered hand through the meeting's permissions, a mute
     * change through the user's media state.
     */
    internal suspend fun changeAudioMuteStateInternal(newState: ConferenceMuteState, notifyServer: Boolean) {
        setMuteState(newState)
        mediaController.setAudioMuteState(newState.muted)
        if (!notifyServer) return
        val meeting = meetingId ?: getActiveMeeting()?.id
        try {
            when (newState) {
                ConferenceMuteState.RAISING_HAND -> {
                    if (meeting != null) loginSession.requestUnmutePermission(topicId, meeting)
                    setMuteState(newState.finalState)
                }
                ConferenceMuteState.LOWERING_HAND -> {
                    if (meeting != null) loginSession.denyUnmutePermission(topicId, meeting, mediaSessionId ?: "")
                    setMuteState(newState.finalState)
                }
                else -> setMediaState()
            }
        } catch (e: IOException) {
            UcLog.w(ID, "Failed to change mute state to $newState: ${e.message}")
        } catch (e: HttpException) {
            UcLog.w(ID, "Failed to change mute state to $newState: ${e.message}")
        }
    }

    /**
     * Reports the user's media state to the server; a transitional mute state becomes final once
     * the server has taken it.
     */
    internal suspend fun setMediaState() {
        val sessionId = mediaSessionId ?: return
        val meeting = meetingId ?: getActiveMeeting()?.id ?: return
        try {
            val response = loginSession.setMyMediaState(topicId, meeting, sessionId, !isLocalAudioMuted, !isLocalVideoBlocked)
            val state = currentMuteState
            if (response.isMediaStateUpdated && (state == ConferenceMuteState.MUTING || state == ConferenceMuteState.UNMUTING)) {
                setMuteState(state.finalState)
            }
        } catch (e: IOException) {
            UcLog.w(ID, "Failed to set media state: ${e.message}")
        } catch (e: HttpException) {
            UcLog.w(ID, "Failed to set media state: ${e.message}")
        }
    }

    /**
     * Mutes the user because the meeting has reached its audio participants limit.
     */
    internal fun applySmartMute() {
        smartMuteApplied.update(true)
        coroutineScope.launch {
            changeAudioMuteStateInternal(
                if (topic.isUnmutePermissionRequired()) ConferenceMuteState.HAND_LOWERED else ConferenceMuteState.MUTED,
                false)
        }
    }

    internal fun setMediaSessionId(sessionId: String?) {
        _mediaSessionId = sessionId
    }

    /**
     * The topic's active meeting, or null when there is none or it can't be fetched.
     */
    internal suspend fun getActiveMeeting(): Meeting? = try {
        spacesService.getActiveMeeting(topicId, spacePassword).also { meetingId = it.id }
    } catch (e: IOException) {
        UcLog.w(ID, "Failed to get the active meeting: ${e.message}")
        null
    } catch (e: HttpException) {
        UcLog.w(ID, "Failed to get the active meeting: ${e.message}")
        null
    }

    internal fun requestRenegotiation(iceNeeded: Boolean, request: MediaOfferRequest? = null) {
        mediaController.requestRenegotiation(iceNeeded, videoLicensed, request)
    }

    internal fun onMediaAnswer(sdp: String) {
        mediaController.handleMediaAnswer(sdp)
    }

    /**
     * The media server asks for the first media offer.
     */
    open fun onCreateMediaRequest(request: MediaOfferRequest) {
        mediaController.startConversation(request, videoLicensed)
    }

    internal fun postErrorCode(error: ConferenceError) {
        errorCode.postValue(error)
    }

    /**
     * Follows [sharing]'s state on the main thread until [stopScreenSharing].
     */
    internal fun startObservingLiveData(sharing: ScreenSharing) {
        observeSharing(sharing.available, Observer<Boolean> { screenSharingAvailable.value = it })
        val onReceiving = screenShareReceivingObserver(screenSharingBeingReceived)
        observeSharing(sharing.receiving, Observer<Boolean> { onReceiving(it) })
        val onSource = screenShareSourceObserver(screenSharingSource)
        observeSharing(sharing.source, Observer<String> { onSource(it) })
        val onFrame = screenShareFrameObserver(screenSharingFrame)
        observeSharing(sharing.frame, Observer<Bitmap> { onFrame(it) })
    }

    private fun <T> observeSharing(liveData: LiveData<T>, observer: Observer<T>) {
        liveData.observeForever(observer)
        screenSharingObservers.add(liveData to observer)
    }

    internal suspend fun stopScreenSharing() {
        val sharing = screenSharing ?: return
        screenSharing = null
        sharing.stopScreenSharing()
        withContext(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            screenSharingObservers.forEach { (liveData, observer) ->
                (liveData as LiveData<Any?>).removeObserver(observer as Observer<Any?>)
            }
            screenSharingObservers.clear()
            screenSharingAvailable.value = false
            screenSharingBeingReceived.value = false
        }
    }

    /**
     * The user's role in the topic changed: where unmuting now needs permission, an unmuted
     * non-admin is muted with a lowered hand; where it no longer does, a hand state becomes muted.
     */
    internal fun handleTopicRoleChanged() {
        coroutineScope.launch {
            val state = currentMuteState
            val handState = state == ConferenceMuteState.HAND_LOWERED || state == ConferenceMuteState.HAND_RAISED
            if (topic.isUnmutePermissionRequired()) {
                if (!handState && !state.transitional) {
                    changeAudioMuteStateInternal(ConferenceMuteState.HAND_LOWERED, true)
                }
            } else if (handState) {
                changeAudioMuteStateInternal(ConferenceMuteState.MUTED, false)
            }
        }
    }

    // region ConferenceEventListener

    override fun onAudioMuteAllRequested() {
        coroutineScope.launch(Dispatchers.Main) {
            handleMuteAllRequested()
        }
    }

    override fun onMeetingStarted(meetingId: String) {
        this.meetingId = meetingId
        coroutineScope.launch { setMediaState() }
    }

    override fun onUserAddedAsAttendee() {
        coroutineScope.launch { setMediaState() }
    }

    override fun onAdditionalUserSessionLeftConference() {
        UcLog.d(ID, "Another session of the user left the conference")
    }

    /**
     * Every permission was withdrawn: a raised hand is lowered, and an unmuted user who needs
     * permission is muted.
     */
    override fun onMeetingPermissionsEmpty() {
        audioMutePermissionInitiator.postValue(null)
        coroutineScope.launch {
            if (topic.isUnmutePermissionRequired() && currentMuteState != ConferenceMuteState.HAND_LOWERED) {
                changeAudioMuteStateInternal(ConferenceMuteState.HAND_LOWERED, false)
            }
        }
    }

    /**
     * Someone asked to change this user's media; a request to turn audio off mutes the user.
     */
    override fun onMediaStateChangeRequested(event: MediaChangeRequestedEvent) {
        if (event.receiverId != currentUserManager.getUserIdentity() || event.requestedMediaStatus.audio != false) {
            return
        }
        audioMuteInitiator.postValue(event.sender)
        coroutineScope.launch {
            if (!currentMuteState.muted) {
                changeAudioMuteStateInternal(
                    if (topic.isUnmutePermissionRequired()) ConferenceMuteState.HAND_LOWERED else ConferenceMuteState.MUTED,
                    true)
            }
        }
    }

    override fun onRecordingStarted(initiator: UserInfo) {
        recordingStarter.postValue(initiator)
        recordingActive.postValue(true)
    }

    override fun onRecordingStopped() {
        recordingStarter.postValue(null)
        recordingActive.postValue(false)
    }

    override fun onMediaTrackStatusUpdate(member: Member) {
        if (member.isMe) {
            UcLog.d(ID, "Own media track status updated")
        }
    }

    /**
     * An admin answered this user's raised hand: granted lets the user unmute (the hand goes down,
     * muted); rejected or revoked lowers the hand and mutes.
     */
    override fun onMeetingPermissionUpdated(meetingPermission: MeetingPermission, updateMutePermissionInitiator: Boolean) {
        if (meetingPermission.targetId != currentUserManager.getUserIdentity()) {
            return
        }
        if (updateMutePermissionInitiator) {
            audioMutePermissionInitiator.postValue(meetingPermission.getUnmutePermissionEntry())
        }
        coroutineScope.launch {
            when (meetingPermission.getUnmuteStatus()) {
                PermissionStatus.GRANTED ->
                    if (currentMuteState == ConferenceMuteState.HAND_RAISED || currentMuteState == ConferenceMuteState.RAISING_HAND) {
                        changeAudioMuteStateInternal(ConferenceMuteState.MUTED, false)
                    }
                PermissionStatus.PENDING ->
                    if (currentMuteState == ConferenceMuteState.HAND_LOWERED) {
                        setMuteState(ConferenceMuteState.HAND_RAISED)
                    }
                PermissionStatus.REJECTED, PermissionStatus.REVOKED, PermissionStatus.WITHDRAWN ->
                    if (topic.isUnmutePermissionRequired()) {
                        changeAudioMuteStateInternal(ConferenceMuteState.HAND_LOWERED, !currentMuteState.muted)
                    }
                null -> Unit
            }
        }
    }

    override fun isAttendeeMatchingUser(attendee: Attendee) = attendee.id == currentUserManager.getUserIdentity()

    // endregion

    // region MediaControllerListener

    /**
     * The local tracks start with the conference's mute and video block states.
     */
    override fun onMediaTracksCreated() {
        mediaController.setAudioMuteState(isLocalAudioMuted)
        mediaController.setVideoEnabled(!isLocalVideoBlocked)
    }

    override fun onMediaEstablished() {
        mediaEstablished.postValue(true)
    }

    override fun onFailure() {
        postErrorCode(ConferenceError.GENERAL_ERROR)
    }

    // endregion

    override fun onRenegotiationSuccess() {
        coroutineScope.launch { setMediaState() }
    }

    private fun setMuteState(state: ConferenceMuteState) {
        currentMuteState = state
        muteState.update(state)
    }

    private fun <T : Any> MutableNonNullLiveData<T>.update(newValue: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = newValue else postValue(newValue)
    }
}

/*
 * Connects a conference's media to an MPaaS media server and keeps the server in step with local
 * state. Start data comes either from the space bootstrap in beginInternal or from
 * onSessionStartDataAvailable, and the first to arrive is kept. Once startInternal has also run,
 * startGate launches startMpaasSession, and the session's onSubscribed callback then creates the
 * call. After that the server asks for SDP offers through the listener callbacks, the media
 * controller builds them, and they go back out through call. Renegotiations are tracked by
 * renegotiation and renegotiationGate, and beforeClose ends the call and then stops the call and
 * the session.
 */
package com.jaltatia.spaces.conference.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.jaltatia.android.spaces.mpaas.MediaOfferRequest
import com.jaltatia.android.spaces.mpaas.MpaasApiFactory
import com.jaltatia.android.spaces.mpaas.MpaasCall
import com.jaltatia.android.spaces.mpaas.MpaasCallListener
import com.jaltatia.android.spaces.mpaas.MpaasClientState
import com.jaltatia.android.spaces.mpaas.MpaasError
import com.jaltatia.android.spaces.mpaas.MpaasSession
import com.jaltatia.android.spaces.mpaas.MpaasSessionListener
import com.jaltatia.android.spaces.mpaas.Resolution
import com.jaltatia.android.spaces.mpaas.SendVideoResolution
import com.jaltatia.android.spaces.mpaas.api.CallActionType
import com.jaltatia.android.spaces.mpaas.api.ChannelDirection
import com.jaltatia.android.spaces.mpaas.api.MpaasApiException
import com.jaltatia.android.spaces.mpaas.api.MpaasNetworkStatus
import com.jaltatia.android.spaces.mpaas.api.ResourceConnectedNotification
import com.jaltatia.android.spaces.mpaas.api.TranscriptionEvent
import com.jaltatia.android.spaces.utilities.AndGate
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.ScreenRotationNotifier
import com.jaltatia.android.spaces.utilities.VideoOrientation
import com.jaltatia.android.spaces.utilities.displayOrientation
import com.jaltatia.android.spaces.wcs.createWcsSharing
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.ConferenceEventNotifier
import com.jaltatia.spaces.api.MeetingChangesNotifier
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.json.MpaasSessionStartData
import com.jaltatia.spaces.base.APPLICATION_USER_AGENT
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.mpaas.MediaSessionStartParameters
import com.jaltatia.spaces.ui.ApplicationLifecycleObserver
import com.jaltatia.vantage.basic.vantagelibrary.ExternalVideoMode
import com.briveza.log.UcLog

import io.zang.spaces.api.LoganAPI

import java.io.IOException
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * A conference whose media goes through MPaaS: once the session start data is known (from the
 * space's bootstrap, or from the call that started the conference) and the conference has started,
 * an MPaaS session is opened; once it has subscribed to its events, the call with the media server
 * is created, and the SDP offers and answers of the [MediaController] go through it.
 */
class MpaasConference(
    context: Context,
    currentUserManager: CurrentUserManager,
    conferenceServiceController: ConferenceServiceController,
    mediaControllerFactory: MediaControllerFactory,
    externalPresentationFactory: ExternalPresentationFactory,
    spaceChangesNotifier: SpaceChangesNotifier,
    conferenceEventNotifier: ConferenceEventNotifier,
    meetingChangesNotifier: MeetingChangesNotifier,
    startOptions: ConferenceStartOptions,
    loginSession: LoginSession,
    space: Space,
    private val mpaasApiFactory: MpaasApiFactory,
    private val networkStatusMonitor: NetworkStatusMonitor,
    coroutineScope: CoroutineScope,
    private val screenRotationNotifier: ScreenRotationNotifier,
    applicationLifecycleObserver: ApplicationLifecycleObserver,
    private val limitMaxWhiteboardShapes: Boolean,
    private val h264HighProfileSupported: Boolean,
    private val loganApi: LoganAPI,
) : AbstractConference(
    context,
    currentUserManager,
    conferenceServiceController,
    mediaControllerFactory,
    externalPresentationFactory,
    spaceChangesNotifier,
    conferenceEventNotifier,
    meetingChangesNotifier,
    startOptions,
    loginSession,
    space,
    coroutineScope,
    applicationLifecycleObserver
), MpaasSessionListener, MpaasCallListener, MpaasClientState {

    /**
     * Set by startMpaasSession, read by onSubscribed to create the call, and cleared by
     * beforeClose.
     */
    internal var session: MpaasSession? = null
    /**
     * Assigned from the coroutine launched by onSubscribed. Every outgoing message uses call?., so
     * anything sent before the call exists or after close is dropped without error.
     */
    internal var call: MpaasCall? = null

    /**
     * The start data of the media session, from the bootstrap or the call.
     */
    private var startParameters: MediaSessionStartParameters? = null
    /**
     * Set together with startParameters under the startGate lock, so it comes from the same
     * source; it stays empty until then and is passed to createMpaasCall.
     */
    private var conferenceId: String = ""

    /**
     * The session starts once both the start data and the conference's start have come.
     */
    private val startGate = AndGate(StartMpaasSessionConditions::class.java) {
        // The gate's action only launches a coroutine, so the session starts away from the
        // synchronized block in which the last condition was met.
        coroutineScope.launch { startMpaasSession() }
    }

    /**
     * Generated once per conference instance and passed to createMpaasCall, so the audio and video
     * channels keep the same ids for the conference's lifetime.
     */
    private val audioChannelId = UUID.randomUUID().toString()
    private val videoChannelId = UUID.randomUUID().toString()

    /**
     * The renegotiation that the media server asked for, until its offer is sent.
     */
    private var renegotiation = VideoRenegotiationOperation()

    /**
     * A renegotiation is over once its answer is set and the media server reports the resource
     * connected again.
     */
    private var renegotiationGate: AndGate<RenegotiationFinishedConditions>? = null

    /**
     * The resolutions that the media server can take from this client.
     */
    internal var sendResolutions: Set<SendVideoResolution> = emptySet()

    /**
     * The quality of the connection as the media server sees it.
     */
    internal var networkStatus: MpaasNetworkStatus? = null

    private val smartMeetingAudioParticipantsLimit = loginSession.smartMeetingAudioParticipantsLimit
    /**
     * Holds this placeholder until onRequestAppToJoinMeetingAccepted replaces it; the join and
     * disconnect events send whatever value is current.
     */
    var requestId: String = "vantagegeneratedidnotinuse"
    /**
     * Written only by setHDMIResolution and read by displayOrientation.
     */
    private var savedExternalVideoMode: ExternalVideoMode = ExternalVideoMode.DEFAULT
    /**
     * Remembered by onWebCollab so that startScreenSharingSessionInternal can start a new session
     * against the same URL.
     */
    private var wcsUrl: String? = null

    override val localVideoBlocked: Boolean
        get() = isLocalVideoBlocked

    /**
     * An external display may ask the far end for a fixed orientation.
     */
    override val displayOrientation: VideoOrientation
        get() = when (savedExternalVideoMode) {
            ExternalVideoMode.FORCE_LANDSCAPE -> VideoOrientation.LANDSCAPE
            ExternalVideoMode.FORCE_PORTRAIT -> VideoOrientation.PORTRAIT
            ExternalVideoMode.DEFAULT -> context.displayOrientation
        }

    /**
     * The field is copied and cleared first, so end and stop act on the same call and later
     * callbacks see no call. If end throws MpaasApiException it is logged and stop still runs; the
     * session is stopped only after the call.
     */
    override suspend fun beforeClose() {
        val call = call
        this.call = null
        try {
            call?.end()
        } catch (e: MpaasApiException) {
            UcLog.w(ID, "Failed to end the MPaaS call: ${e.message}")
        }
        call?.stop()
        session?.stop()
        session = null
    }

    override fun startInternal() {
        // Uses the same lock as onStartParametersAvailable, so the two gate conditions are
        // recorded one at a time.
        synchronized(startGate) { startGate.onConditionMet(StartMpaasSessionConditions.CONFERENCE_STARTED) }
        // An Aura call brings its own start data; a meeting or Spaces call asks the space for it.
        if (!conferenceType.delayedMpaasStart) {
            // When delayedMpaasStart is set, nothing is fetched here and the gate waits for
            // onSessionStartDataAvailable.
            coroutineScope.launch {
                beginInternal()
            }
        }
    }

    internal suspend fun beginInternal() {
        UcLog.i(ID, "startInternal")
        try {
            // One bootstrap result supplies the connection count used for smart mute, the session
            // start parameters and the conference id.
            val result = loginSession.spacesService.bootstrapMpaasConference(
                spaceId = topicId,
                spacePassword = spacePassword)
            if (closing) {
                // The conference has been closed - discard the start parameters.
                return
            }
            onNumberOfMediaConnectionsDiscovered(result.numberOfMediaConnections)
            onStartParametersAvailable(result, result.confId)
        } catch (e: RuntimeException) {
            UcLog.w(ID, "Caught exception during MPaaS bootstrap: ${e.message}")
            onError(MpaasError.GENERIC)
        } catch (e: IOException) {
            UcLog.w(ID, "Caught exception during MPaaS bootstrap: ${e.message}")
            onError(MpaasError.GENERIC)
        }
    }

    /**
     * The call that started the conference brought the start data of the media session.
     */
    fun onSessionStartDataAvailable(startData: MpaasSessionStartData) {
        // Applies the same smart mute check as the bootstrap path, before the start parameters are
        // stored.
        onNumberOfMediaConnectionsDiscovered(startData.numberOfMediaConnections)
        // Wraps the call's start data in a MediaSessionStartParameters object so that both sources
        // share onStartParametersAvailable.
        onStartParametersAvailable(object : MediaSessionStartParameters {
            override val sessionId = startData.sessionId
            override val sessionToken = startData.sessionToken
            override val userAgentURL = startData.userAgentURL
        }, startData.confId)
    }

    private fun onStartParametersAvailable(parameters: MediaSessionStartParameters, confId: String) {
        synchronized(startGate) {
            // Duplicate start data is ignored: whichever source delivers first wins, and
            // conferenceId keeps that source's value. The check and the assignment sit under one
            // lock.
            if (startParameters != null) return
            startParameters = parameters
            conferenceId = confId
            // The media session id and any smart mute are applied before the session starts, so
            // the session begins with that state in place.
            setMediaSessionId(parameters.sessionId)
            startGate.onConditionMet(StartMpaasSessionConditions.BOOTSTRAP_DATA_AVAILABLE)
        }
    }

    private suspend fun startMpaasSession() {
        // Returns without reporting anything when there are no parameters or the conference is
        // already closing.
        val parameters = startParameters ?: return
        if (closing) return
        try {
            // The service is built from the user agent URL and the session token, and the same URL
            // is parsed by OkHttp to fetch the server's resources.
            val service = mpaasApiFactory.createMpaasService(parameters.userAgentURL, APPLICATION_USER_AGENT, parameters.sessionToken)
            val resources = service.getResources(parameters.userAgentURL.toHttpUrl())
            val newSession = MpaasSession(this, service, parameters.sessionId, APPLICATION_USER_AGENT,
                h264HighProfileSupported, parameters.sessionToken, mpaasApiFactory, resources, coroutineScope)
            // The session is stored before start() so that callbacks raised during start, such as
            // onSubscribed, can find it.
            session = newSession
            newSession.start()
        } catch (e: MpaasApiException) {
            UcLog.w(ID, "Caught exception starting the MPaaS session: ${e.message}")
            onError(MpaasError.GENERIC)
        } catch (e: IOException) {
            UcLog.w(ID, "Caught exception starting the MPaaS session: ${e.message}")
            onError(MpaasError.GENERIC)
        }
    }

    /**
     * Mutes only a user who is not yet muted and is not a space admin. With a limit of 10, a count
     * of 10 or more triggers applySmartMute and a count of 9 does not.
     */
    private fun onNumberOfMediaConnectionsDiscovered(numberOfMediaConnections: Int) {
        val audioParticipantsLimit = smartMeetingAudioParticipantsLimit

        if (!isLocalAudioMuted &&
            !space.isAdmin &&
            numberOfMediaConnections >= audioParticipantsLimit
        ) {
            UcLog.i(ID, "Auto-muting due to the number of media connections ($numberOfMediaConnections) " +
                    "being greater than or equal to the audio participants limit ($audioParticipantsLimit)")
            applySmartMute()
        }
    }

    // region MpaasSessionListener

    /**
     * The session hears its events now, so the call with the media server can be made.
     */
    override fun onSubscribed() {
        // If beforeClose has already cleared the session, no call is created.
        val session = session ?: return
        coroutineScope.launch {
            try {
                // If creation fails, call stays null and the error is posted.
                call = session.createMpaasCall(this@MpaasConference, this@MpaasConference, conferenceId,
                    audioChannelId, videoChannelId)
            } catch (e: MpaasApiException) {
                UcLog.w(ID, "Caught exception creating the MPaaS call: ${e.message}")
                onError(MpaasError.GENERIC)
            }
        }
    }

    /**
     * Only stored here.
     */
    override fun onMpaasNetworkStatus(status: MpaasNetworkStatus) {
        networkStatus = status
    }

    override fun onResourceConnectedEvent(notification: ResourceConnectedNotification) {
        // A gate exists only between onSdpRenegotiationStarted and the end of that renegotiation,
        // so resource events at other times have no effect.
        renegotiationGate?.let {
            synchronized(it) { it.onConditionMet(RenegotiationFinishedConditions.RESOURCE_CONNECTED_RECEIVED) }
        }
    }

    override fun onMpaasTranscriptionResults(transcriptionResults: List<TranscriptionEvent>) {
        onTranscriptionResults(transcriptionResults)
    }

    // endregion

    // region MpaasCallListener

    /**
     * The media server asks for the first media offer.
     */
    override fun onCreateMediaRequest(request: MediaOfferRequest) {
        // videoAllowed decides whether the first offer includes video.
        mediaController.startConversation(request, videoAllowed)
    }

    override fun sendInitialOfferSdp(sdpString: String) {
        call?.sendInitialOfferSdp(sdpString)
    }

    /**
     * The call acknowledges the media server's answers itself; nothing more is sent here.
     */
    override fun sendAnswerSdpAcknowledgment() {
        UcLog.d(ID, "Answer SDP applied")
    }

    override fun sendRenegotiateOfferSDP(sdpString: String) {
        // Sends the action and ICE flag recorded by onSdpOfferRequested, so the offer goes out as
        // the type of request the server made.
        val operation = renegotiation
        call?.sendRenegotiationOfferSdp(sdpString, operation.action, operation.iceNeeded)
    }

    override fun onLocalVideoBlockedChanged(videoBlocked: Boolean) {
        // The base class updates the block state first, so the properties sent next carry the new
        // value.
        super.onLocalVideoBlockedChanged(videoBlocked)
        // The call's video channel carries the block state.
        call?.sendUpdateCallProperties()
    }

    override fun onSdpOfferRequested(action: CallActionType, request: MediaOfferRequest?, iceNeeded: Boolean) {
        // Recorded before the controller is asked, so sendRenegotiateOfferSDP reads this request's
        // action and ICE flag.
        renegotiation = VideoRenegotiationOperation(action = action, iceNeeded = iceNeeded)
        // Video is offered only when it is allowed and its direction is not INACTIVE; for example,
        // videoAllowed true with direction INACTIVE passes false.
        mediaController.requestRenegotiation(iceNeeded, videoAllowed && videoDirection != ChannelDirection.INACTIVE, request)
    }

    override fun onSdpRenegotiationStarted() {
        // Raises the flag and creates a fresh gate for this renegotiation, replacing any earlier
        // gate that never completed. The gate lowers the flag and removes itself once both
        // conditions are met, in either order.
        renegotiatingVideo.update(true)
        renegotiationGate = AndGate(RenegotiationFinishedConditions::class.java) {
            renegotiatingVideo.update(false)
            renegotiationGate = null
        }
    }

    override fun onNotificationSdpReply(action: CallActionType, sdp: String) {
        // The action is not used; every reply is handled as a media answer.
        onMediaAnswer(sdp)
    }

    internal fun onMediaAnswer(sdp: String) {
        mediaController.handleMediaAnswer(sdp)
    }

    override fun onRenegotiationSuccess() {
        // Runs the base handling first, then marks the remote SDP as set on the current gate, if
        // any.
        super.onRenegotiationSuccess()
        renegotiationGate?.let {
            synchronized(it) { it.onConditionMet(RenegotiationFinishedConditions.REMOTE_SDP_SET) }
        }
    }

    override fun onCallEstablished() {
        coroutineScope.launch {
            // Once the call is established, the media state is applied in a coroutine.
            setMediaState()
        }
    }

    override fun onSendResolutionsAvailable(resolutions: Set<SendVideoResolution>) {
        sendResolutions = resolutions
    }

    override fun onPreferredSendResolutionUpdated(resolution: Resolution) {
        mediaController.setPreferredSendResolution(resolution)
    }

    override fun onMpaasActiveSpeaker(sessionIds: List<String>) {
        onActiveSpeakers(sessionIds)
    }

    override fun onWebCollab(wcsUrl: String) {
        // Throws IllegalArgumentException for an empty URL and IllegalStateException if a sharing
        // session already exists.
        require(wcsUrl.isNotEmpty())
        check(screenSharing == null) {
            "Can't start new screen sharing, since already have one: $screenSharing"
        }

        this.wcsUrl = wcsUrl
        val sharing = createWcsSharing(APPLICATION_USER_AGENT, networkStatusMonitor, coroutineScope,
            screenRotationNotifier, context.resources.displayMetrics, cursorBitmap, limitMaxWhiteboardShapes)
        // Assigned before the coroutine starts, so a second onWebCollab call fails the check at
        // once.
        screenSharing = sharing
        coroutineScope.launch {
            // LiveData has to be observed on the main thread; the session is started only after
            // observation has begun.
            withContext(Dispatchers.Main) {
                startObservingLiveData(sharing)
            }

            sharing.startSession(wcsUrl)
        }
    }

    override fun startScreenSharingSessionInternal() {
        val sharing = screenSharing
        val url = wcsUrl
        // With no sharing object or no WCS URL there is nothing to connect, so the in-progress
        // flag is cleared.
        if (sharing == null || url == null) {
            screenSharingConnectionInProgress.update(false)
        } else {
            sharing.startSession(url)
        }
    }

    /**
     * The arrow drawn where the local pointer is, in a shared screen.
     */
    private val cursorBitmap: Bitmap
        get() = BitmapFactory.decodeResource(context.resources, R.drawable.ic_whiteboard_pointer_arrow_32dp)
            ?: Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)

    /**
     * The direction and size of video go to the media server: a new direction through a
     * renegotiation, a new size with the call's properties.
     */
    override fun onVideoModeChanged(directionChanged: Boolean) {
        // Without a call the change is not sent and nothing is kept for later.
        val call = call ?: return
        if (directionChanged) {
            call.startMediaRenegotiation(CallActionType.UPDATE_VIDEO, false)
        } else {
            call.sendUpdateCallProperties()
        }
    }

    override fun onError(error: MpaasError) {
        // A renegotiation error is handled locally: the flag is lowered and the gate is dropped so
        // that late events do nothing, and no conference error is posted.
        if (error == MpaasError.RENEGOTIATE_MEDIA_ERROR) {
            // The media stays as it was.
            UcLog.w(ID, "Renegotiation failed")
            renegotiatingVideo.update(false)
            renegotiationGate = null
            return
        }
        // Every other error is mapped to a conference error and posted.
        postErrorCode(error.conferenceError)
    }

    override fun onCallEnded() {
        // Ending the call from the server side shuts the conference down.
        shutdown()
    }

    // endregion

    override fun startRecording() {
        // When no active meeting is found, onRecordingStopped is called so that the recording
        // state does not stay pending.
        if (recordingActive.value) {
            UcLog.w(ID, "startRecording: recording already active")
        } else {
            // Send a Logan message requesting to start recording.

            coroutineScope.launch {
                val meeting = getActiveMeeting()

                if (meeting != null) {
                    loganApi.topicMeetingStartRecord(meeting.topicId, meeting.meetingId)
                } else {
                    onRecordingStopped()
                }
            }
        }
    }

    override fun stopRecording() {
        // Does nothing when recording is not active; a missing meeting is only logged.
        if (recordingActive.value) {
            coroutineScope.launch {
                val meeting = getActiveMeeting()

                if (meeting != null) {
                    // The current recording's id may be null when no recording object is known.
                    loganApi.topicMeetingStopRecord(meeting.topicId, meeting.meetingId, meeting.currentRecording?.recordingId)
                } else {
                    UcLog.e(ID, "failed to stop recording")
                }
            }
        }
    }

    override fun onRequestAppToJoinMeetingAccepted(requestId: String) {
        this.requestId = requestId
    }

    override fun requestAppToJoinMeeting() {
        // Sends the current requestId, which is the placeholder until a request has been accepted.
        loginSession.sendRequestAppToJoinMeetingEvent(topicId, requestId)
    }

    override fun requestAppToDisconnectMeeting() {
        loginSession.sendRequestAppToDisconnectMeetingEvent(topicId, requestId)
    }

    override fun setHDMIResolution(externalVideoMode: ExternalVideoMode) {
        // Stores the mode before the properties are pushed, so displayOrientation reports the new
        // orientation to the server.
        savedExternalVideoMode = externalVideoMode
        call?.sendUpdateCallProperties()
    }
}

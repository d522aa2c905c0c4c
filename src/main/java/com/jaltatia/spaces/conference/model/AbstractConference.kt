/*
 * Holds the state of one space's conference for the UI and keeps it in step with the server and
 * the media controller, alongside helpers that derive meeting settings, the starting call state
 * and receive resolutions from a space. Control enters through start, which registers this object
 * with the event notifiers, the lifecycle observer, the display manager and the websocket handlers
 * before calling startInternal. It leaves through shutdown, which sets closing once, runs
 * closeConference on the scope and then cancels it, while releaseResources undoes the
 * registrations. Self mute is kept twice: in the volatile currentMuteState that the logic reads,
 * and in muteState for observers; setMuteState writes both. Server calls run in coroutineScope,
 * and where they catch IOException or HttpException they log it, and mute changes are reverted.
 */
package com.jaltatia.spaces.conference.model

import android.content.Context
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Display
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.briveza.log.UcLog
import com.jaltatia.android.spaces.mpaas.api.ChannelDirection
import com.jaltatia.android.spaces.mpaas.api.TranscriptionEvent
import android.media.projection.MediaProjection
import com.jaltatia.android.spaces.screenshare.ScreenSharing
import com.jaltatia.android.spaces.screenshare.ScreenSharingUser
import com.jaltatia.android.spaces.screenshare.WhiteboardDrawListener
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.isExternal
import com.jaltatia.spaces.api.ConferenceEventListener
import com.jaltatia.spaces.api.ConferenceEventNotifier
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.MeetingChangesNotifier
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.MemberSpeakingStateListener
import com.jaltatia.spaces.api.SelfMember
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceChangesNotifier
import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.event.AllPartiesMeetingPermissionUpdatedEvent
import com.jaltatia.spaces.api.event.AllPartiesMutedEvent
import com.jaltatia.spaces.api.event.AttendeeAddedEvent
import com.jaltatia.spaces.api.event.MediaChangeRequestedEvent
import com.jaltatia.spaces.api.event.MeetingOptionsEvent
import com.jaltatia.spaces.api.event.MeetingPermissionUpdatedEvent
import com.jaltatia.spaces.api.event.MeetingStartedEvent
import com.jaltatia.spaces.api.event.MeetingUpdatedEvent
import com.jaltatia.spaces.api.event.RecordingEndedEvent
import com.jaltatia.spaces.api.event.RecordingStartedEvent
import com.jaltatia.spaces.api.event.RequestAppToJoinMeetingAcceptedEvent
import com.jaltatia.spaces.api.event.RequestAppToJoinMeetingFailedEvent
import com.jaltatia.spaces.api.event.TracksStatusEvent
import com.jaltatia.spaces.api.json.AllowUnmutePermission
import com.jaltatia.spaces.api.json.Attendee
import com.jaltatia.spaces.api.json.MaxVideoResolution
import com.jaltatia.spaces.api.json.MeetingData
import com.jaltatia.spaces.api.json.MeetingPermission
import com.jaltatia.spaces.api.json.MeetingSettings
import com.jaltatia.spaces.api.json.PermissionEntry
import com.jaltatia.spaces.api.json.PermissionStatus
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.ui.ApplicationLifecycleListener
import com.jaltatia.spaces.ui.ApplicationLifecycleObserver
import com.jaltatia.spaces.util.objectIdentity
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.webrtc.EglBase
import retrofit2.HttpException

const val MIN_BANDWIDTH_FOR_720P_VIDEO_KBPS = 2000
const val MIN_BANDWIDTH_FOR_480P_VIDEO_KBPS = 1000

/**
 * onOutgoingCallAnswered passes the post-dial DTMF string through this condition's
 * adjustInitialDtmfString before sending it; the condition chosen here is CALL_ANSWERED.
 */
val OUTGOING_AURA_CALL_REMOTE_LEG_READY_CONDITION =
        OutgoingAuraCallRemoteLegReadyCondition.CALL_ANSWERED

const val VIDEO_BANDWIDTH_POLLING_INTERVAL_MS = 1000L

/**
 * The receive resolution asked for while the conference is shown small.
 */
private const val NON_FULLSCREEN_RECEIVE_RESOLUTION = "320x180"

/**
 * Builds a [MediaController] for a conference: its listener, space, whether video is allowed, the
 * largest send resolution, the coroutine scope and the camera to start with.
 */
typealias MediaControllerFactory =
        (MediaControllerListener, String, Boolean, MaxVideoResolution, CoroutineScope, String?) -> MediaController

/**
 * The arguments are positional: entry/exit tones flag, layout, background theme, then the meeting
 * options (live captions).
 */
internal fun Space.getMeetingSettings(): MeetingSettings =
        MeetingSettings(
                settings.isEntryExitTonesDisabled,
                videoLayout,
                settings.mpaasSettings.backgroundTheme,
                settings.meetingOptions)

/**
 * Waiting room events are only needed for non-guest members with a role in a space
 * that supports and enables the waiting room.
 */
internal fun Space.getWaitingRoomSubscriptionRequired(): Boolean =
        supportsWaitingRoom && isWaitingRoomEnabled && role.isNotEmpty() && !isGuest

/**
 * Plain meetings and calls this device answers start at CONNECTING; every other type starts at
 * CALLING, which onCallConnected and setNonCallConference later move to CONNECTING.
 */
internal fun ConferenceType.getStartingState(): ConferenceState =
        when (this) {
            ConferenceType.NON_CALL_CONFERENCE,
            ConferenceType.INCOMING_SPACES_CALL,
            ConferenceType.INCOMING_AURA_CALL -> ConferenceState.CONNECTING
            else -> ConferenceState.CALLING
        }

/**
 * The receive resolution for the largest that the user allows, e.g. "1280x720".
 */
internal val MaxVideoResolution.receiveResolutionString: String
    get() = getToSendVideoResolution().let { "${it.width}x${it.height}" }

/**
 * The conference of one space: it keeps the conference's state for the UI (call state, mute, video
 * block, recording, screen sharing, whiteboard, external display, errors), follows the server's
 * conference events (mute requests, unmute permissions, recording, meeting start) and drives the
 * [MediaController]. A subclass connects it to the media server: [startInternal] begins the media
 * session, [beforeClose] ends it, and the [SdpNegotiator] calls carry the SDP exchange.
 *
 * Self mute goes through transitional states: a toggle applies the transitional state at once (the
 * microphone follows [ConferenceMuteState.muted]) and the final state once the server has taken the
 * new media state. Where unmuting needs an admin's permission, the user raises a hand instead, and
 * may unmute once the permission is granted.
 */
abstract class AbstractConference(
    protected val context: Context,
    val currentUserManager: CurrentUserManager,
    internal val conferenceServiceController: ConferenceServiceController,
    mediaControllerFactory: MediaControllerFactory,
    private val externalPresentationFactory: ExternalPresentationFactory,
    internal val spaceChangesNotifier: SpaceChangesNotifier,
    internal val conferenceEventNotifier: ConferenceEventNotifier,
    protected val meetingChangesNotifier: MeetingChangesNotifier,
    startOptions: ConferenceStartOptions,
    internal val loginSession: LoginSession,
    space: Space,
    val coroutineScope: CoroutineScope,
    private val applicationLifecycleObserver: ApplicationLifecycleObserver
) : Conference, ConferenceEventListener, ConferenceEventReceiver, SdpNegotiator, MediaControllerListener,
    ApplicationLifecycleListener, MemberSpeakingStateListener {

    /**
     * Tags every log line, and is the key under which the websocket handlers are registered in
     * start and unregistered in releaseResources, so both calls must use this same value.
     */
    @Suppress("PropertyName")
    internal val ID = objectIdentity

    /**
     * Replaced only by onSpaceChanged; spaceId, topicId, title, spacePassword and the
     * space-derived getters follow the new space from then on.
     */
    final override var space: Space = space
        private set

    override val spaceId: String
        get() = space.identity

    /**
     * Same value as spaceId; every server event handler compares the event's topic or space ID
     * against it through isMatchingTopicId.
     */
    internal val topicId: String
        get() = spaceId

    /**
     * A space without password is sent to the spaces service as an empty string instead of null.
     */
    internal val spacePassword: String
        get() = space.password ?: ""

    override val title: String
        get() = space.title

    /**
     * Read once at construction, so a later onSpaceChanged leaves both videoLicensed and
     * videoAllowed as they were for the first space.
     */
    final override val videoLicensed: Boolean = space.isVideoLicensed

    /**
     * Video needs the licence and a space that allows some resolution.
     */
    final override val videoAllowed: Boolean =
        videoLicensed && space.maxVideoResolution != MaxVideoResolution.RESOLUTION_NONE

    /**
     * Fixed at construction; its conferenceType keeps the type the conference started as, even
     * after setNonCallConference changes conferenceType, and matchesPhoneNumber and
     * onOutgoingCallAnswered read the callees and post-dial digits from it.
     */
    internal val meetingOptions: EnterMeetingOptions = startOptions.meetingOptions

    /**
     * The kind of call the conference is; an outgoing call may turn into an ordinary meeting.
     */
    @Volatile
    var conferenceType: ConferenceType = meetingOptions.conferenceType.conferenceType
        /**
         * Changed only by setNonCallConference.
         */
        private set

    override val isAuraCall: Boolean
        get() = conferenceType.auraCalling

    /**
     * Set once [shutdown] has been called; the conference doesn't start anything afterwards.
     */
    @Volatile
    final override var closing = false
        /**
         * Set only in shutdown, which returns at once when it is already true, so the teardown and
         * the finishing notifications run once.
         */
        private set

    /**
     * Set by start and never reset; together with closing it makes active true from start until
     * shutdown.
     */
    @Volatile
    private var started = false

    override val active: Boolean
        get() = started && !closing

    /**
     * Starts at CALLING or CONNECTING as getStartingState decides, then moves to MEDIA_ESTABLISHED
     * in onMediaEstablished, ENDING in shutdown and ENDED at the end of releaseResources.
     */
    override val conferenceState = MutableNonNullLiveData(conferenceType.getStartingState())

    /**
     * Written only by setMediaSessionId.
     */
    private var _mediaSessionId: String? = null

    /**
     * The media server's ID of this user's media session, once the session was started.
     */
    val mediaSessionId: String?
        get() = _mediaSessionId

    /**
     * The meeting in the space that this conference takes part in, once known.
     */
    @Volatile
    private var _meetingId: String? = null

    /**
     * Falls back to the space's active meeting ID until one is learned through getActiveMeeting,
     * onMeetingStarted or onActiveMeetingUpdated; callers that still get null fetch the active
     * meeting from the server.
     */
    override val meetingId: String?
        get() = _meetingId ?: space.activeMeetingId

    /**
     * Copy-on-write sets, so a listener may add or remove itself while a notification is iterating
     * over them.
     */
    internal val finishedListeners = CopyOnWriteArraySet<ConferenceFinishedListener>()
    private val errorListeners = CopyOnWriteArraySet<ConferenceErrorListener>()
    /**
     * Registered with the space changes notifier in start.
     */
    internal val topicListener = ConferenceTopicListener(this)
    /**
     * Registered with the current user manager in start.
     */
    internal val loginListener = ConferenceLoginListener(this)

    /**
     * Set by attach and cleared by detach; stopUi does nothing while no view is attached.
     */
    private var viewController: ConferenceViewController? = null

    /**
     * Mirrors [muteState], which may be posted from the conference's own thread.
     */
    @Volatile
    private var currentMuteState = when {
        // Starting unmuted skips the permission check: the user begins unmuted even where unmuting
        // normally needs an admin's permission.
        !startOptions.isConferenceStartAudioMuted() -> ConferenceMuteState.UNMUTED
        // A muted start where the space requires permission begins with a lowered hand, so
        // attemptToggleAudioMute answers MUST_RAISE_HAND until the user raises it.
        space.unmutePermissionRequired -> ConferenceMuteState.HAND_LOWERED
        else -> ConferenceMuteState.MUTED
    }

    /**
     * Change it only through setMuteState, which keeps it equal to currentMuteState.
     */
    override val muteState = MutableNonNullLiveData(currentMuteState)

    /**
     * Without a video licence the camera always starts blocked.
     */
    override val videoBlocked = MutableNonNullLiveData(!videoAllowed || startOptions.isConferenceStartVideoBlocked())
    /**
     * Posted by onMeetingPermissionUpdated with the unmute permission entry of an event aimed at
     * this user.
     */
    override val audioMutePermissionInitiator = MutableLiveData<PermissionEntry>()
    /**
     * The sender of the last request that turned this user's audio off, posted by
     * onMediaStateChangeRequested.
     */
    override val audioMuteInitiator = MutableLiveData<UserInfo>()
    /**
     * Becomes true in onMediaEstablished; nothing in this class sets it back to false.
     */
    private val mediaEstablishedLiveData = MutableNonNullLiveData(false)
    /**
     * Changed by onRecordingStarted and onRecordingStopped; onActiveMeetingUpdated compares it
     * with the meeting's current recording to decide which of the two to call.
     */
    override val recordingActive = MutableNonNullLiveData(false)
    override val fullscreen = MutableNonNullLiveData(false)
    override val screenSharingAvailable = MutableNonNullLiveData(false)
    override val screenSharingBeingReceived = MutableNonNullLiveData(false)
    override val muteAllApplied = MutableNonNullLiveData(false)
    /**
     * Set true by applySmartMute; nothing in this class resets it.
     */
    override val smartMuteApplied = MutableNonNullLiveData(false)
    override val screenSharingFrame = MutableLiveData<Bitmap>()
    override val screenSharingSource = MutableLiveData<ScreenSharingUser?>()
    override val activeSpeaker = MutableLiveData<Member?>()
    /**
     * Posted by postErrorCode, which also calls the error listeners.
     */
    override val errorCode = MutableNonNullLiveData(ConferenceError.NO_ERROR)
    override val recordingStarter = MutableLiveData<UserInfo?>()

    /**
     * Its username is one of the numbers that matchesPhoneNumber compares.
     */
    override val callRemoteParty = MutableLiveData<UserInfo?>()
    /**
     * Posted true once an outgoing Aura call is answered.
     */
    override val auraCallStarted = MutableLiveData(false)
    /**
     * The extra buffer of 8 lets tryEmit in onCameraDisconnected return without suspending; with
     * eight warnings still unread by a subscriber, tryEmit returns false and the new warning is
     * not delivered, and with no subscriber at all the warning is dropped.
     */
    private val warnings = MutableSharedFlow<ConferenceWarning>(extraBufferCapacity = 8)
    override val warningEvents: SharedFlow<ConferenceWarning> = warnings
    override val renegotiatingVideo = MutableNonNullLiveData(false)
    /**
     * Starts at the space's largest resolution and changes through changeVideoResolution;
     * preferredReceiveResolutionString reads it, falling back to the space's value when it is
     * null.
     */
    override val userMaxVideoResolution = MutableLiveData(space.maxVideoResolution)
    /**
     * Rebuilt from the space in onSpaceChanged and onSpaceUpdated, and patched option by option in
     * onMeetingOptionsUpdated.
     */
    override val meetingSettings = MutableLiveData(space.getMeetingSettings())
    /**
     * On only when the space enables noise reduction and the login settings don't ask for it to be
     * off on join; a null setting counts as not asking.
     */
    override val userNoiseSuppressionEnabled =
        MutableLiveData(space.noiseReductionEnabled && loginSession.settings.disableNoiseReductionOnJoin != true)
    /**
     * While this is not true, onTranscriptionResults drops incoming results.
     */
    override val userLiveCaptionEnabled = MutableLiveData(false)
    override val transcriptionEvents = MutableLiveData<List<TranscriptionEvent>>()

    override val screenSharingServiceOnline = MutableNonNullLiveData(false)
    /**
     * Set true by startScreenSharingSession and cleared as soon as the sharing service reports
     * itself online or offline.
     */
    override val screenSharingConnectionInProgress = MutableNonNullLiveData(false)
    override val screenSharingBeingSent = MutableNonNullLiveData(false)
    override val screenSharingEndedBy = MutableLiveData<ScreenSharingUser?>()
    override val videoClipSharingAvailable = MutableNonNullLiveData(false)
    override val videoClipSharingBeingSent = MutableNonNullLiveData(false)
    override val videoClipSharingSource = MutableLiveData<ScreenSharingUser?>()
    override val videoClipSharingEndedBy = MutableLiveData<ScreenSharingUser?>()
    override val whiteboardActive = MutableNonNullLiveData(false)
    override val whiteboardReceiving = MutableNonNullLiveData(false)
    override val whiteboardFrame = MutableLiveData<Bitmap>()

    /**
     * Kept up to date by updateExternalDisplay.
     */
    override val externalDisplayAvailable = MutableNonNullLiveData(false)
    /**
     * This flag and externalDisplaySharing record what is asked to show on the external display; a
     * presentation exists only while at least one of them is true.
     */
    override val externalDisplayVideo = MutableNonNullLiveData(false)
    override val externalDisplaySharing = MutableNonNullLiveData(false)

    /**
     * The media controller lives as long as the conference; the space's WebRTC session comes with it.
     */
    val mediaController: MediaController by lazy {
        // Built on first access, which happens no later than setMediaSessionNegotiator in start;
        // space-derived arguments are read at that moment, so a space change before then would
        // give the new space's values.
        mediaControllerFactory(this, spaceId, videoAllowed, space.maxVideoResolution, coroutineScope, meetingOptions.startingCameraName)
    }

    /**
     * The WCS screen sharing of the meeting, once the media server has offered one.
     */
    var screenSharing: ScreenSharing? = null

    /**
     * Each observer added through observeSharing, paired with its LiveData. observeForever keeps
     * an observer until it is removed, and stopScreenSharing uses this list to remove them all.
     */
    private val screenSharingObservers = mutableListOf<Pair<LiveData<*>, Observer<*>>>()

    /**
     * When the call became connected, for the call timer.
     */
    @Volatile
    private var connectedTime: Instant? = null

    /**
     * Who asked for the video to stop while the conference isn't seen (an activity that stopped).
     */
    private val videoBackgroundRequesters = mutableSetOf<String>()

    /**
     * True while the conference is shown small (minimized or picture in picture).
     */
    @Volatile
    private var nonFullscreenVideo = false

    /**
     * Posts to the main thread; display events are also delivered on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Null where the system service isn't available; then presentationDisplay is null and the
     * external display stays unavailable.
     */
    private val displayManager: DisplayManager? = context.getSystemService(DisplayManager::class.java)
    /**
     * Handled on the main thread by the display callbacks, the block posted in start and
     * releaseResources.
     */
    private var externalPresentation: ExternalPresentation? = null

    /**
     * Any display being added, removed or changed re-checks which external presentation display is
     * present.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = updateExternalDisplay()
        override fun onDisplayRemoved(displayId: Int) = updateExternalDisplay()
        override fun onDisplayChanged(displayId: Int) = updateExternalDisplay()
    }

    /**
     * Reads the volatile mirror, not muteState, so it reflects a change made off the main thread
     * before the posted LiveData value arrives.
     */
    val isLocalAudioMuted: Boolean
        get() = currentMuteState.muted

    /**
     * Reads the LiveData value, which after an update from a background thread lags until the main
     * thread runs the post.
     */
    val isLocalVideoBlocked: Boolean
        get() = videoBlocked.value

    /**
     * Backed by a posted value, so it turns true only after the main thread has run that post.
     */
    override val mediaEstablished: Boolean
        get() = mediaEstablishedLiveData.value

    /**
     * Reading this touches mediaController, so it builds the controller if that hasn't happened
     * yet.
     */
    override val conferenceMediaState: ConferenceMediaState
        get() = ConferenceMediaState(mediaSessionId, mediaController.isMediaConnected, !isLocalAudioMuted, !isLocalVideoBlocked)

    override val videoRenderingFacade: VideoRenderingFacade
        get() = mediaController

    override val rootEglBase: EglBase
        get() = mediaController.rootEglBase

    /**
     * Null while the login session has no user identity.
     */
    override val currentUser: SelfMember?
        get() = loginSession.userIdentity?.let { space.getSelfMember(it) }

    override val isCurrentAudioDeviceEarpiece: Boolean
        get() = mediaController.isEarpieceActive

    override val spaceMaxVideoResolution: MaxVideoResolution
        get() = space.maxVideoResolution

    override val spaceNoiseSuppressionEnabled: Boolean
        get() = space.noiseReductionEnabled

    /**
     * Sends video while it isn't blocked and someone looks at the conference; receives it while
     * the conference is seen.
     */
    override val videoDirection: ChannelDirection
        get() {
            // The conference counts as seen only while no requester has backgrounded video and the
            // app is in the foreground.
            val seen = synchronized(videoBackgroundRequesters) { videoBackgroundRequesters.isEmpty() } &&
                    !applicationLifecycleObserver.isApplicationOnBackground
            val send = videoAllowed && seen && !isLocalVideoBlocked
            val receive = videoAllowed && seen
            // Example: with one requester in the set, seen is false, so send and receive are both
            // false and the result is INACTIVE; with the set empty, the app in the foreground and
            // video blocked, only receive is true, giving RECEIVE_ONLY.
            return when {
                send && receive -> ChannelDirection.SEND_RECEIVE
                send -> ChannelDirection.SEND_ONLY
                receive -> ChannelDirection.RECEIVE_ONLY
                else -> ChannelDirection.INACTIVE
            }
        }

    /**
     * Small views get small video, full screen the largest that the user allows.
     */
    val preferredReceiveResolutionString: String
        get() = if (nonFullscreenVideo) NON_FULLSCREEN_RECEIVE_RESOLUTION
        else (userMaxVideoResolution.value ?: spaceMaxVideoResolution).receiveResolutionString

    /**
     * True from the moment screenSharing is set until stopScreenSharing clears it.
     */
    override val screenSharingInitialized: Boolean
        get() = screenSharing != null

    override val isVideoClipSharingBeingSent: Boolean
        get() = videoClipSharingBeingSent.value

    /**
     * The screen sharing object receives the drawing itself; null while there is none.
     */
    override val whiteboardDrawListener: WhiteboardDrawListener?
        get() = screenSharing

    /**
     * Starts the media session with the media server.
     */
    protected abstract fun startInternal()

    /**
     * Ends the media session; called while closing, before the media is closed.
     */
    internal abstract suspend fun beforeClose()

    /**
     * The direction or size of the video changed; the media server is told.
     */
    protected abstract fun onVideoModeChanged(directionChanged: Boolean)

    /**
     * Must run once, before server events matter: it registers this object everywhere it listens,
     * builds the media controller and hands it this object as SDP negotiator, starts the
     * conference service controller with the title, and only then begins the media session.
     */
    override fun start() {
        UcLog.l(ID, "Starting conference in $topicId")
        // Set before any registration, so active already reads true when the first callbacks
        // arrive.
        started = true
        conferenceEventNotifier.addConferenceEventListener(this)
        spaceChangesNotifier.addSpaceListener(topicListener)
        currentUserManager.addListener(loginListener)
        applicationLifecycleObserver.addLifecycleListener(this)
        // This is where mediaController is normally first built, so the negotiator is attached
        // before startInternal asks for media.
        mediaController.setSdpNegotiator(this)
        conferenceServiceController.start(title)
        // Display listener registration and the first display check run on the main thread, where
        // the display callbacks also arrive through mainHandler, so the presentation is only
        // handled on that thread.
        mainHandler.post {
            displayManager?.registerDisplayListener(displayListener, mainHandler)
            updateExternalDisplay()
        }
        // Handler registration runs in a coroutine and may finish after startInternal has begun;
        // the event names must match the list that releaseResources unregisters.
        coroutineScope.launch {
            loginSession.websocketMessageProcessor.registerEventHandlers(ID,
                "app.event.all.parties.muted" to ::onAllPartiesMuted,
                "video.request.tracksstatus.change" to ::onMediaStateChangeRequested,
                "app.event.meeting.permission.updated" to ::onMeetingPermissionUpdatedEvent,
                "app.event.all.parties.meeting.permission.updated" to ::onAllPartiesMeetingPermissionUpdated,
                "app.event.recording.started" to ::onRecordingStartedEvent,
                "app.event.recording.ended" to ::onRecordingEndedEvent,
                "app.event.meeting.started" to ::onMeetingStartedEvent,
                "app.event.meeting.updated" to ::onMeetingUpdatedEvent,
                "app.event.attendee.added" to ::onAttendeeAddedEvent,
                "tracksstatus" to ::onTracksStatusEvent,
                "app.event.meeting.options.updated" to ::onMeetingOptionsUpdated,
                "request.app.to.join.meeting.accepted" to ::onRequestAppToJoinMeetingAcceptedEvent,
                "request.app.to.join.meeting.failed" to ::onRequestAppToJoinMeetingFailedEvent
            )
        }
        // Media starts last, after every listener is in place.
        startInternal()
    }

    /**
     * Replaces any earlier view controller without stopping that controller's UI.
     */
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

    /**
     * Restores local video to the user's block setting only; unlike onVideoDirectionChanged it
     * doesn't check videoDirection.
     */
    override fun onResume() {
        mediaController.setVideoEnabled(!isLocalVideoBlocked)
    }

    override fun shutdown() {
        // Later calls stop here, so the finishing listeners are told once and the close runs once.
        if (closing) return
        closing = true
        UcLog.i(ID, "Shutting down conference in $topicId")
        // ENDING is visible before the close starts, and onMediaEstablished won't replace it with
        // MEDIA_ESTABLISHED.
        conferenceState.update(ConferenceState.ENDING)
        finishedListeners.forEach { it.onConferenceFinishing(this) }
        // The scope is cancelled only after closeConference returns, so the close itself isn't cut
        // short; any other coroutine still running in the scope is cancelled then.
        coroutineScope.launch {
            closeConference()
            coroutineScope.cancel()
        }
    }

    /**
     * Teardown of what [start] set up, after the media has closed.
     */
    internal suspend fun releaseResources() {
        // Must name the same events that start registered, under the same ID.
        loginSession.websocketMessageProcessor.unregisterEventHandlers(ID,
            "app.event.all.parties.muted", "video.request.tracksstatus.change",
            "app.event.meeting.permission.updated", "app.event.all.parties.meeting.permission.updated",
            "app.event.recording.started", "app.event.recording.ended", "app.event.meeting.started",
            "app.event.meeting.updated", "app.event.attendee.added", "tracksstatus", "app.event.meeting.options.updated",
            "request.app.to.join.meeting.accepted", "request.app.to.join.meeting.failed")
        applicationLifecycleObserver.removeLifecycleListener(this)
        space.clearAttendeesMediaStates(meetingChangesNotifier)
        // Display and presentation work and the final state run on the main thread, and ENDED is
        // set last; ConferenceWrapper, for one, removes all its observers when it sees ENDED.
        withContext(Dispatchers.Main) {
            displayManager?.unregisterDisplayListener(displayListener)
            externalPresentation?.dismiss()
            externalPresentation = null
            conferenceState.value = ConferenceState.ENDED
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
        // Nothing happens until a screen sharing exists.
        val sharing = screenSharing ?: return
        // Receiving is stopped when it is on; it is started only when the meeting offers a shared
        // screen, and otherwise the toggle does nothing.
        if (sharing.isReceivingScreenSharing) {
            sharing.stopReceivingScreenSharing()
        } else if (sharing.isScreenSharingAvailable) {
            sharing.startReceivingScreenSharing()
        }
    }

    /**
     * Starts the whiteboard, or stops it when it is on.
     */
    override fun toggleWhiteboard() {
        val sharing = screenSharing ?: return
        // The order matters: an inactive whiteboard is started, one this user started is stopped,
        // and one started by someone else only toggles whether this device receives it.
        when {
            !sharing.isWhiteboardActive -> sharing.startWhiteboard()
            sharing.whiteboardInitiatedByMe -> sharing.stopWhiteboard()
            sharing.whiteboardReceiving.value == true -> sharing.stopReceivingWhiteboard()
            else -> sharing.startReceivingWhiteboard()
        }
    }

    override fun cleanWhiteboard() {
        screenSharing?.cleanWhiteboard()
    }

    override fun stopSharingScreen() {
        screenSharing?.stopScreenSharing()
    }

    override fun startSharingLocalScreen(mediaProjection: MediaProjection) {
        screenSharing?.startSharingLocalScreen(mediaProjection)
    }

    override fun attemptToggleAudioMute(): SelfMuteToggleResult {
        val state = currentMuteState
        // Reports why a toggle can't happen instead of doing it: a transitional state is still
        // waiting for the server, a lowered hand must be raised first, and a raised hand must wait
        // for an admin. Any other state is toggled.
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
        // The state is read inside the coroutine, so a change that lands between the call and the
        // coroutine running is taken into account, and a state that is transitional at that moment
        // drops the toggle.
        coroutineScope.launch {
            val state = currentMuteState
            if (!state.transitional) {
                changeAudioMuteStateInternal(state.toggledState, true)
            }
        }
    }

    override fun muteOutgoingAudio() {
        coroutineScope.launch {
            // Does nothing when the current state already counts as muted; otherwise it goes
            // through MUTING, so the server is told.
            if (!currentMuteState.muted) {
                changeAudioMuteStateInternal(ConferenceMuteState.MUTING, true)
            }
        }
    }

    override fun requestAttendeeAudioMute(attendee: LoganUserInfo, topicId: String, conferenceMediaState: ConferenceMediaState) {
        coroutineScope.launch {
            // Prefers the known meeting ID; otherwise asks the server for the active meeting,
            // which also stores its ID.
            val meeting = meetingId ?: getActiveMeeting()?.meetingId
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
            // A hand that is still being raised can be lowered too; the change goes through
            // LOWERING_HAND and is sent to the server.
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
            // Does nothing when no meeting can be found.
            val meeting = meetingId ?: getActiveMeeting()?.meetingId ?: return@launch
            try {
                // execute is a blocking call, so it runs on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    loginSession.spacesService.allowUnmutePermission(spaceId, meeting,
                        AllowUnmutePermission(attendeeId = member.identity, mdsrvSessionId = member.getMutedMediaSessionId()),
                        spacePassword).execute()
                }
            } catch (e: IOException) {
                UcLog.w(ID, "Failed to allow ${member.identity} to unmute: ${e.message}")
            }
        }
    }

    /**
     * Raises the user's hand.
     */
    override fun requestUnmutePermission() {
        coroutineScope.launch {
            // Only a lowered hand can be raised; any other state, including a hand already raised,
            // is left as it is.
            if (currentMuteState == ConferenceMuteState.HAND_LOWERED) {
                changeAudioMuteStateInternal(ConferenceMuteState.RAISING_HAND, true)
            }
        }
    }

    override fun toggleVideoBlock() {
        // Without video allowed, the camera started blocked and stays blocked, since the toggle
        // stops here.
        if (!videoAllowed) {
            UcLog.w(ID, "Video is not allowed in $topicId")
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
        // Local video follows the block at once; the server is told afterwards in the coroutine.
        mediaController.setVideoEnabled(!videoBlocked)
        // setMediaState reports nothing and returns false while no media session or meeting is
        // known.
        coroutineScope.launch { setMediaState() }
    }

    /**
     * Mutes every attendee of the meeting (an admin's action).
     */
    override fun muteAll() {
        // Does nothing when no meeting can be found; a failing request is only logged.
        coroutineScope.launch {
            val meeting = meetingId ?: getActiveMeeting()?.meetingId ?: return@launch
            try {
                withContext(Dispatchers.IO) {
                    loginSession.spacesService.muteAll(spaceId, meeting, space.password).execute()
                }
            } catch (e: IOException) {
                UcLog.w(ID, "Failed to mute all: ${e.message}")
            }
        }
    }

    /**
     * An exact, case-sensitive string comparison.
     */
    override fun isMatchingTopicId(topicId: String) = topicId == this.topicId

    /**
     * Space and topic IDs are the same value here, so both checks are one.
     */
    override fun isMatchingSpaceId(spaceId: String) = isMatchingTopicId(spaceId)

    /**
     * A set, so adding the same listener twice keeps one entry, and one removal clears it.
     */
    override fun addFinishedListener(listener: ConferenceFinishedListener) {
        finishedListeners.add(listener)
    }

    override fun removeFinishedListener(listener: ConferenceFinishedListener) {
        finishedListeners.remove(listener)
    }

    override fun addErrorListener(listener: ConferenceErrorListener) {
        errorListeners.add(listener)
    }

    override fun removeErrorListener(listener: ConferenceErrorListener) {
        errorListeners.remove(listener)
    }

    // region Calls

    override fun getElapsedTime(): Duration =
        connectedTime?.let { Duration.between(it, Instant.now()) } ?: Duration.ZERO

    /**
     * Compares the digits of the numbers, so "+1 (555) 010" matches "1555010".
     */
    override fun matchesPhoneNumber(phoneNumber: String): Boolean {
        val digits = phoneNumber.filter(Char::isDigit)
        // A number without digits never matches, so an empty query doesn't match an address that
        // has no digits either.
        if (digits.isEmpty()) return false
        val startType = meetingOptions.conferenceType
        // The candidates are the callee addresses the call was started with, taken from the start
        // options rather than the current type, plus the remote party's username when it is known.
        val addresses = (startType as? OutgoingAuraCall)?.callees?.mapNotNull { it.address }.orEmpty() +
                listOfNotNull(callRemoteParty.value?.username)
        // Each candidate is reduced to its digits too, and the strings must be equal: "1555010"
        // doesn't match "555010", so an added country code prevents a match.
        return addresses.any { it.filter(Char::isDigit) == digits }
    }

    override fun onRemotePartyChanged(remoteParty: UserInfo) {
        callRemoteParty.postValue(remoteParty)
    }

    /**
     * The remote party answered: the call is connected, and an Aura call sends the digits that
     * were dialled after the number.
     */
    override fun onOutgoingCallAnswered() {
        // Starts the timer and moves CALLING to CONNECTING.
        onCallConnected()
        if (isAuraCall) {
            auraCallStarted.postValue(true)
            (meetingOptions.conferenceType as? OutgoingAuraCall)?.postDialingDtmf?.takeIf { it.isNotEmpty() }?.let {
                mediaController.sendDtmfTones(OUTGOING_AURA_CALL_REMOTE_LEG_READY_CONDITION.adjustInitialDtmfString(it))
            }
        }
    }

    override fun setNonCallConference() {
        conferenceType = ConferenceType.NON_CALL_CONFERENCE
        // Only CALLING moves on; a conference already past it keeps its state.
        if (conferenceState.value == ConferenceState.CALLING) {
            conferenceState.update(ConferenceState.CONNECTING)
        }
    }

    override fun onSpaceChanged(newSpace: Space) {
        UcLog.i(ID, "Conference moves from $topicId to ${newSpace.identity}")
        space = newSpace
        // The media session ID is given to this user's member in the new space, so that member
        // carries this device's session.
        mediaSessionId?.let { currentUser?.setMySessionId(it) }
        meetingSettings.postValue(newSpace.getMeetingSettings())
    }

    /**
     * The call or its media failed; the conference reports the error and ends.
     */
    override fun onFailure() {
        // The error is reported first, so the error listeners are called before the conference
        // starts ending.
        postErrorCode(ConferenceError.GENERAL_ERROR)
        shutdown()
    }

    override fun onEjected() {
        postErrorCode(ConferenceError.EJECTED_FROM_SPACE)
        shutdown()
    }

    override fun sendDtmfTones(tones: String) {
        mediaController.sendDtmfTones(tones)
    }

    /**
     * The call is connected from the user's side: the timer starts.
     */
    internal fun onCallConnected() {
        // Only the first connection sets the time: onOutgoingCallAnswered and onMediaEstablished
        // both call this, and the timer counts from whichever ran first.
        if (connectedTime == null) connectedTime = Instant.now()
        if (conferenceState.value == ConferenceState.CALLING) {
            conferenceState.update(ConferenceState.CONNECTING)
        }
    }

    // endregion

    // region Video modes

    override fun changeVideoResolution(maxVideoResolution: MaxVideoResolution) {
        // Stored for the receive side, applied to sending, then the subclass is told the size
        // changed, not the direction.
        userMaxVideoResolution.update(maxVideoResolution)
        mediaController.maximumVideoResolution = maxVideoResolution
        onVideoModeChanged(false)
    }

    override fun updateVideoModeForNonFullscreen() {
        // A repeated call changes nothing, so the subclass hears only real changes.
        if (nonFullscreenVideo) return
        nonFullscreenVideo = true
        onVideoModeChanged(false)
    }

    override fun restoreFullscreenVideoMode() {
        if (!nonFullscreenVideo) return
        nonFullscreenVideo = false
        onVideoModeChanged(false)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        if (isInPictureInPictureMode) updateVideoModeForNonFullscreen() else restoreFullscreenVideoMode()
    }

    override fun backgroundVideo(requester: String) {
        // A set, so the same requester backgrounding twice counts once and a single
        // foregroundVideo clears it; only a real change re-evaluates the direction. Example: two
        // activities that both background video keep it off until both have called
        // foregroundVideo.
        val changed = synchronized(videoBackgroundRequesters) { videoBackgroundRequesters.add(requester) }
        if (changed) onVideoDirectionChanged()
    }

    override fun foregroundVideo(requester: String) {
        val changed = synchronized(videoBackgroundRequesters) { videoBackgroundRequesters.remove(requester) }
        if (changed) onVideoDirectionChanged()
    }

    /**
     * The app's background state itself is read again inside videoDirection.
     */
    override fun onApplicationBackground() = onVideoDirectionChanged()

    override fun onApplicationForeground() = onVideoDirectionChanged()

    private fun onVideoDirectionChanged() {
        // Ignored without video and once closing, so no direction change reaches the server during
        // teardown.
        if (!videoAllowed || closing) return
        // Local capture follows whether sending is possible now, and true tells the subclass that
        // the direction changed.
        mediaController.setVideoEnabled(videoDirection.canSend)
        onVideoModeChanged(true)
    }

    override fun toggleUserNoiseSuppressionState() {
        // A null value counts as off, so the first toggle turns it on.
        userNoiseSuppressionEnabled.update(userNoiseSuppressionEnabled.value != true)
    }

    /**
     * Live captions of the meeting are shown while enabled.
     */
    override fun setLiveCaption(enabled: Boolean) {
        userLiveCaptionEnabled.update(enabled)
        // Turning captions off also clears the captions shown.
        if (!enabled) transcriptionEvents.postValue(emptyList())
    }

    internal fun onTranscriptionResults(transcriptionResults: List<TranscriptionEvent>) {
        // Results are dropped while captions are off or the setting is null.
        if (userLiveCaptionEnabled.value == true) {
            transcriptionEvents.postValue(transcriptionResults)
        }
    }

    // endregion

    // region Screen sharing

    override fun startScreenSharingSession() {
        // Cleared again when the sharing reports its service online or offline (see
        // startObservingLiveData).
        screenSharingConnectionInProgress.update(true)
        startScreenSharingSessionInternal()
    }

    override fun stopScreenSharingSession() {
        screenSharing?.stopSession()
    }

    /**
     * Connects the screen sharing to its session again.
     */
    protected abstract fun startScreenSharingSessionInternal()

    // endregion

    // region External display

    private val presentationDisplay: Display?
        get() = displayManager?.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)?.firstOrNull { it.isExternal() }

    /**
     * Runs on display events and once at start. When the presentation's display is no longer the
     * current external presentation display, for example because it was unplugged, the
     * presentation is dismissed and both show flags are reset.
     */
    private fun updateExternalDisplay() {
        val display = presentationDisplay
        externalDisplayAvailable.update(display != null)
        val presentation = externalPresentation
        // With no display present, the comparison is against null, so any existing presentation
        // goes.
        if (presentation != null && presentation.presentationDisplay.displayId != display?.displayId) {
            presentation.dismiss()
            externalPresentation = null
            externalDisplayVideo.update(false)
            externalDisplaySharing.update(false)
        }
    }

    override fun toggleExternalDisplayVideo() {
        // The flag flips even when no external display exists; ensureExternalPresentation then
        // returns null and nothing is shown.
        val show = !externalDisplayVideo.value
        externalDisplayVideo.update(show)
        ensureExternalPresentation(show)?.showVideo(show)
    }

    override fun toggleExternalDisplaySharing() {
        val show = !externalDisplaySharing.value
        externalDisplaySharing.update(show)
        ensureExternalPresentation(show)?.showSharing(show)
    }

    /**
     * The presentation on the external display, shown when something is to show there and
     * dismissed when nothing is.
     */
    private fun ensureExternalPresentation(showing: Boolean): ExternalPresentation? {
        val display = presentationDisplay ?: return null
        var presentation = externalPresentation
        // A presentation is created only when asked to show something, and it is shown at once.
        if (presentation == null && showing) {
            presentation = externalPresentationFactory.createExternalPresentation(context, this, display)
            externalPresentation = presentation
            presentation.show()
        }
        // Runs after the caller flipped its flag, so turning off the last shown item removes the
        // presentation. Example: with video on and sharing off, toggling video makes both false,
        // so the presentation is dismissed, null is returned, and showVideo isn't called.
        if (presentation != null && !externalDisplayVideo.value && !externalDisplaySharing.value) {
            presentation.dismiss()
            externalPresentation = null
            return null
        }
        return presentation
    }

    // endregion

    /**
     * Applies [newState] to the microphone at once; with [notifyServer], tells the server and then
     * applies the final state: a raised or lowered hand through the meeting's permissions, a mute
     * change through the user's media state.
     */
    internal suspend fun changeAudioMuteStateInternal(newState: ConferenceMuteState, notifyServer: Boolean) {
        // The microphone follows the new state before any server call, so muting takes effect at
        // once.
        setMuteState(newState)
        mediaController.setAudioMuteState(newState.muted)
        if (!notifyServer) {
            // Local only: a transitional state is settled to its final state straight away.
            if (newState.transitional) setMuteState(newState.finalState)
            return
        }
        // May still be null, when no meeting is known and none can be fetched.
        val meeting = meetingId ?: getActiveMeeting()?.meetingId
        try {
            // Any other state goes through setMediaState; when that reports nothing or the server
            // doesn't take it, a transitional state is settled here, while a successful report has
            // already settled MUTING or UNMUTING itself.
            when (newState) {
                ConferenceMuteState.RAISING_HAND -> {
                    // Without a meeting, no request is sent and the hand goes back down.
                    if (meeting != null) loginSession.requestUnmutePermission(topicId, meeting)
                    setMuteState(if (meeting != null) newState.finalState else ConferenceMuteState.HAND_LOWERED)
                }
                ConferenceMuteState.LOWERING_HAND -> {
                    // A missing media session ID is sent as an empty string.
                    if (meeting != null) loginSession.denyUnmutePermission(topicId, meeting, mediaSessionId ?: "")
                    setMuteState(newState.finalState)
                }
                else -> if (!setMediaState() && newState.transitional) setMuteState(newState.finalState)
            }
        } catch (e: IOException) {
            // On failure, revertMuteState puts a hand change back where it started and settles any
            // other transitional state to its final state, which matches the microphone already
            // set above.
            UcLog.w(ID, "Failed to change mute state to $newState: ${e.message}")
            revertMuteState(newState)
        } catch (e: HttpException) {
            UcLog.w(ID, "Failed to change mute state to $newState: ${e.message}")
            revertMuteState(newState)
        }
    }

    /**
     * Reports the user's media state to the server; a transitional mute state becomes final once
     * the server has taken it. Returns false when there was no media session or meeting to
     * report to yet, or when the server didn't take the state.
     */
    internal suspend fun setMediaState(): Boolean {
        // Nothing is reported before both the media session and a meeting are known;
        // onMeetingStarted, onAttendeeAdded and onRenegotiationSuccess report again later.
        val sessionId = mediaSessionId ?: return false
        val meeting = meetingId ?: getActiveMeeting()?.meetingId ?: return false
        // The local member is updated before the request, whatever the server answers.
        currentUser?.updateLocalMediaState(mediaController.isMediaConnected, !isLocalAudioMuted, !isLocalVideoBlocked, screenSharingBeingSent.value)
        try {
            val response = loginSession.setMyMediaState(topicId, meeting, sessionId, !isLocalAudioMuted, !isLocalVideoBlocked)
            // Read after the response; only MUTING and UNMUTING are settled here, and hand states
            // are left to their own paths.
            val state = currentMuteState
            if (response.isMediaStateUpdated && (state == ConferenceMuteState.MUTING || state == ConferenceMuteState.UNMUTING)) {
                setMuteState(state.finalState)
            }
            return response.isMediaStateUpdated
        } catch (e: IOException) {
            UcLog.w(ID, "Failed to set media state: ${e.message}")
            return false
        } catch (e: HttpException) {
            UcLog.w(ID, "Failed to set media state: ${e.message}")
            return false
        }
    }

    /**
     * Mutes the user because the meeting has reached its audio participants limit.
     */
    internal fun applySmartMute() {
        // The flag is set first, then the user is muted locally: with notifyServer false the state
        // lands directly on MUTED or HAND_LOWERED, and the server isn't told.
        smartMuteApplied.update(true)
        coroutineScope.launch {
            changeAudioMuteStateInternal(
                if (space.unmutePermissionRequired) ConferenceMuteState.HAND_LOWERED else ConferenceMuteState.MUTED,
                false)
        }
    }

    internal fun setMediaSessionId(sessionId: String?) {
        _mediaSessionId = sessionId
        // The ID also goes to this user's member in the space; onSpaceChanged repeats this for a
        // new space.
        sessionId?.let { currentUser?.setMySessionId(it) }
    }

    /**
     * The space's active meeting, or null when there is none or it can't be fetched.
     */
    internal suspend fun getActiveMeeting(): MeetingData? = try {
        (loginSession.spacesService.getActiveMeeting(topicId, spacePassword) as? MeetingData)
            ?.also { _meetingId = it.meetingId }
    } catch (e: IOException) {
        // A failure gives null, so callers treat it the same as there being no meeting.
        UcLog.w(ID, "Failed to get the active meeting: ${e.message}")
        null
    } catch (e: HttpException) {
        UcLog.w(ID, "Failed to get the active meeting: ${e.message}")
        null
    }

    internal fun postErrorCode(error: ConferenceError) {
        // The value is posted for observers, but the listeners are called at once on the calling
        // thread.
        errorCode.postValue(error)
        errorListeners.forEach { it.onConferenceError(error) }
    }

    /**
     * Follows [sharing]'s state on the main thread until [stopScreenSharing].
     */
    internal fun startObservingLiveData(sharing: ScreenSharing) {
        // Every forward adds an observeForever, which LiveData allows only on the main thread. A
        // second call for the same sharing would add every observer again.
        forward(sharing.screenSharingAvailable, screenSharingAvailable)
        forward(sharing.receivingScreenSharing, screenSharingBeingReceived)
        forward(sharing.screenSharingSource, screenSharingSource)
        forward(sharing.screenSharingEndedBy, screenSharingEndedBy)
        forward(sharing.screenSharingFrame, screenSharingFrame)
        forward(sharing.sendingScreenSharing, screenSharingBeingSent)
        // The foreground service's notification (Android O on) offers to stop this device's sharing while it lasts.
        observeSharing(sharing.sendingScreenSharing, Observer<Boolean> { sending ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationManagerCompat.from(context)
                .notify(CONFERENCE_SERVICE_NOTIFICATION_ID, context.buildForegroundNotification(title, spaceId.takeIf { sending }))
        })
        forward(sharing.videoClipSharingAvailable, videoClipSharingAvailable)
        forward(sharing.videoClipSharingSending, videoClipSharingBeingSent)
        forward(sharing.videoClipSharingSource, videoClipSharingSource)
        forward(sharing.videoClipSharingEndedBy, videoClipSharingEndedBy)
        forward(sharing.whiteboardActive, whiteboardActive)
        forward(sharing.whiteboardReceiving, whiteboardReceiving)
        forward(sharing.whiteboardFrame, whiteboardFrame)
        // Any report from the service ends the connection attempt, whether the service came online
        // or not.
        observeSharing(sharing.screenSharingServiceOnline, Observer<Boolean> { online ->
            screenSharingServiceOnline.value = online
            screenSharingConnectionInProgress.value = false
        })
    }

    private fun <T> forward(source: LiveData<T>, target: MutableLiveData<in T>) {
        // Copies each value with setValue, which works because observers run on the main thread.
        observeSharing(source, Observer<T> { value -> target.value = value })
    }

    private fun <T : Any> forward(source: LiveData<T>, target: MutableNonNullLiveData<T>) {
        // Null values are skipped, because the non-null target can't hold them.
        observeSharing(source, Observer<T> { value -> if (value != null) target.value = value })
    }

    private fun <T> observeSharing(liveData: LiveData<T>, observer: Observer<T>) {
        liveData.observeForever(observer)
        screenSharingObservers.add(liveData to observer)
    }

    internal suspend fun stopScreenSharing() {
        // Cleared before stopping, so screenSharingInitialized and the toggles see no sharing
        // while it stops; a second call returns here.
        val sharing = screenSharing ?: return
        screenSharing = null
        sharing.stopSession()
        // Removing observers and resetting the values must both happen on the main thread.
        withContext(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            screenSharingObservers.forEach { (liveData, observer) ->
                (liveData as LiveData<Any?>).removeObserver(observer as Observer<Any?>)
            }
            screenSharingObservers.clear()
            screenSharingAvailable.value = false
            screenSharingBeingReceived.value = false
            screenSharingServiceOnline.value = false
            whiteboardActive.value = false
            whiteboardReceiving.value = false
        }
    }

    /**
     * The user's role in the space changed: where unmuting now needs permission, an unmuted
     * non-admin is muted with a lowered hand; where it no longer does, a hand state becomes muted.
     */
    internal fun handleTopicRoleChanged() {
        coroutineScope.launch {
            val state = currentMuteState
            val handState = state == ConferenceMuteState.HAND_LOWERED || state == ConferenceMuteState.HAND_RAISED
            // Example: when permission becomes required, UNMUTED turns into HAND_LOWERED and the
            // server is told, while a hand state or a transitional state is left alone; when it is
            // no longer required, HAND_RAISED becomes MUTED locally.
            if (space.unmutePermissionRequired) {
                if (!handState && !state.transitional) {
                    changeAudioMuteStateInternal(ConferenceMuteState.HAND_LOWERED, true)
                }
            } else if (handState) {
                changeAudioMuteStateInternal(ConferenceMuteState.MUTED, false)
            }
        }
    }

    /**
     * The space's settings changed, e.g. its meeting layout.
     */
    internal fun onSpaceUpdated(updatedSpace: Space) {
        meetingSettings.postValue(updatedSpace.getMeetingSettings())
    }

    // region Server events

    private fun onAllPartiesMuted(event: AllPartiesMutedEvent) {
        val me = loginSession.userIdentity
        // The event may exclude attendees; this user is muted only when their identity isn't in
        // the exclude list.
        if (isMatchingTopicId(event.topicId) && event.exclude.exclude.none { it.attendeeId == me }) {
            onAudioMuteAllRequested()
        }
    }

    private fun onMeetingPermissionUpdatedEvent(event: MeetingPermissionUpdatedEvent) {
        if (isMatchingTopicId(event.topicId)) onMeetingPermissionUpdated(event.permission, true)
    }

    private fun onAllPartiesMeetingPermissionUpdated(event: AllPartiesMeetingPermissionUpdatedEvent) {
        if (isMatchingTopicId(event.topicId)) {
            // The all-parties permission has no target of its own, so this user's identity is
            // filled in to pass the target check in onMeetingPermissionUpdated, and the initiator
            // isn't posted.
            onMeetingPermissionUpdated(event.permission.copy(targetId = loginSession.userIdentity), false)
        }
    }

    private fun onRecordingStartedEvent(event: RecordingStartedEvent) {
        // An event without a current recording is ignored, before the topic is even checked.
        val recording = event.recording.currentRecording ?: return
        if (isMatchingTopicId(event.topicId)) onRecordingStarted(recording.recordingId, recording.startedBy)
    }

    private fun onRecordingEndedEvent(event: RecordingEndedEvent) {
        if (isMatchingTopicId(event.topicId)) onRecordingStopped()
    }

    private fun onMeetingStartedEvent(event: MeetingStartedEvent) {
        if (isMatchingTopicId(event.topicId)) onMeetingStarted(event.meetingId)
    }

    private fun onMeetingUpdatedEvent(event: MeetingUpdatedEvent) {
        if (isMatchingTopicId(event.topicId)) onActiveMeetingUpdated(event)
    }

    private fun onAttendeeAddedEvent(event: AttendeeAddedEvent) {
        // Attendee events carry a space ID, which is compared the same way.
        if (isMatchingTopicId(event.spaceId)) onAttendeeAdded(event.attendee)
    }

    /**
     * Another party's media session in the space joined, changed or left the meeting (this user's
     * own state comes from its own session; a phone call's far end reports under the caller's name).
     */
    private fun onTracksStatusEvent(event: TracksStatusEvent) {
        // Events without a media session ID are ignored.
        if (!isMatchingTopicId(event.spaceId) || event.mediaSessionData.mdsrvSessionId == null) return
        val member = space.memberByUserId(event.sender.identity)?.takeUnless { it.isMe } ?: return
        member.updateMediaSessionState(event.mediaSessionData)
        onMediaTrackStatusUpdate(member)
        meetingChangesNotifier.notifyMeetingAttendeeUpdateListener(member)
    }

    private fun onMeetingOptionsUpdated(event: MeetingOptionsEvent) {
        if (!isMatchingTopicId(event.topicId)) return
        // Starts from the current settings, or the space's if there are none; each option that is
        // missing (null) in the event keeps its current value.
        val current = meetingSettings.value ?: space.getMeetingSettings()
        meetingSettings.postValue(current.copy(
            disableEntryExitTones = event.disableEntryExitTones ?: current.disableEntryExitTones,
            layout = event.layout ?: current.layout,
            backgroundTheme = event.backgroundTheme ?: current.backgroundTheme))
    }

    private fun onRequestAppToJoinMeetingAcceptedEvent(event: RequestAppToJoinMeetingAcceptedEvent) {
        if (isMatchingTopicId(event.spaceId)) onRequestAppToJoinMeetingAccepted(event.requestId)
    }

    private fun onRequestAppToJoinMeetingFailedEvent(event: RequestAppToJoinMeetingFailedEvent) {
        if (isMatchingTopicId(event.spaceId)) onRequestAppToJoinMeetingFailed(event.requestId)
    }

    override fun onAudioMuteAllRequested() {
        // Handled on the main thread.
        coroutineScope.launch(Dispatchers.Main) {
            handleMuteAllRequested()
        }
    }

    override fun onMeetingStarted(meetingId: String) {
        // The meeting ID is stored first, so setMediaState can find it and report this user's
        // media state to the new meeting.
        _meetingId = meetingId
        coroutineScope.launch { setMediaState() }
    }

    override fun onActiveMeetingUpdated(meetingData: MeetingData) {
        _meetingId = meetingData.meetingId
        // Compared both ways, so only a real change notifies: no recording while one is active
        // stops it, and a recording while none is active starts it.
        val recording = meetingData.currentRecording
        if (recording == null && recordingActive.value) {
            onRecordingStopped()
        } else if (recording != null && !recordingActive.value) {
            onRecordingStarted(recording.recordingId, recording.startedBy)
        }
    }

    override fun onAttendeeAdded(attendee: Attendee) {
        // Only this user's own addition triggers a media state report.
        if (isAttendeeMatchingUser(attendee)) {
            coroutineScope.launch { setMediaState() }
        }
    }

    override fun onAdditionalUserSessionLeftConference() {
        UcLog.d(ID, "Another session of the user left the conference")
    }

    /**
     * Someone asked to change this user's media; a request to turn audio off mutes the user.
     */
    override fun onMediaStateChangeRequested(event: MediaChangeRequestedEvent) {
        // Acts only on a request aimed at this user in this space that explicitly turns audio off;
        // a request to turn it on, or one with no audio value (null), is ignored.
        if (!isMatchingTopicId(event.topicId) || event.receiverId != loginSession.userIdentity ||
            event.requestedMediaStatus.audio != false) {
            return
        }
        audioMuteInitiator.postValue(event.sender)
        coroutineScope.launch {
            // Does nothing when already muted; otherwise the user is muted, with a lowered hand
            // where unmuting needs permission, and the server is told.
            if (!currentMuteState.muted) {
                changeAudioMuteStateInternal(
                    if (space.unmutePermissionRequired) ConferenceMuteState.HAND_LOWERED else ConferenceMuteState.MUTED,
                    true)
            }
        }
    }

    override fun onRecordingStarted(recordingId: String, initiator: UserInfo) {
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
        // Permissions aimed at other attendees are ignored.
        if (meetingPermission.targetId != loginSession.userIdentity) {
            return
        }
        val entry = meetingPermission.unmutePermissionEntry
        if (updateMutePermissionInitiator && entry != null) {
            audioMutePermissionInitiator.postValue(entry)
        }
        coroutineScope.launch {
            when (meetingPermission.unmuteStatus) {
                // GRANTED turns a raised or rising hand into MUTED locally, so the next toggle can
                // unmute.
                PermissionStatus.GRANTED ->
                    if (currentMuteState == ConferenceMuteState.HAND_RAISED || currentMuteState == ConferenceMuteState.RAISING_HAND) {
                        changeAudioMuteStateInternal(ConferenceMuteState.MUTED, false)
                    }
                // PENDING shows a lowered hand as raised, without telling the server.
                PermissionStatus.PENDING ->
                    if (currentMuteState == ConferenceMuteState.HAND_LOWERED) {
                        setMuteState(ConferenceMuteState.HAND_RAISED)
                    }
                // Only where permission is required: the hand goes down, and the server is told
                // only when the user wasn't already muted.
                PermissionStatus.REJECTED, PermissionStatus.REVOKED, PermissionStatus.WITHDRAWN ->
                    if (space.unmutePermissionRequired) {
                        changeAudioMuteStateInternal(ConferenceMuteState.HAND_LOWERED, !currentMuteState.muted)
                    }
                null -> Unit
            }
        }
    }

    /**
     * Matches when the attendee's ID equals the login identity.
     */
    internal fun isAttendeeMatchingUser(attendee: Attendee) = attendee.id == loginSession.userIdentity

    override fun onMemberSpeakingStateChanged(member: Member) {
        meetingChangesNotifier.notifyMeetingAttendeeUpdateListener(member)
    }

    /**
     * The media server names the speakers, loudest first.
     */
    internal fun onActiveSpeakers(sessionIds: List<String>) {
        // Example: ["a", "b", "c"] makes session a the active speaker and b and c the other
        // speakers; an empty list changes nothing.
        val speaker = sessionIds.firstOrNull() ?: return
        space.updateMembersSpeakingStates(speaker, sessionIds.drop(1).toSet(), this)
        activeSpeaker.postValue(space.memberByMediaSessionId(speaker))
    }

    // endregion

    // region MediaControllerListener

    /**
     * The local tracks start with the conference's mute and video block states.
     */
    override fun onMediaTracksCreated() {
        mediaController.setAudioMuteState(isLocalAudioMuted)
        // Video starts only when it isn't blocked and the current direction allows sending, which
        // it doesn't while the app is in the background.
        mediaController.setVideoEnabled(!isLocalVideoBlocked && videoDirection.canSend)
    }

    override fun onMediaEstablished() {
        mediaEstablishedLiveData.postValue(true)
        onCallConnected()
        // A conference already ending keeps ENDING or ENDED, so a late media event can't bring it
        // back.
        if (conferenceState.value != ConferenceState.ENDING && conferenceState.value != ConferenceState.ENDED) {
            conferenceState.update(ConferenceState.MEDIA_ESTABLISHED)
        }
    }

    override fun onCameraDisconnected() {
        warnings.tryEmit(ConferenceWarning.CAMERA_ERROR)
    }

    // endregion

    override fun onRenegotiationSuccess() {
        // After a renegotiation the media state is reported to the server again.
        coroutineScope.launch { setMediaState() }
    }

    /**
     * The only writer of both mute fields; the volatile field is set first, so readers on any
     * thread see the new state before observers do.
     */
    private fun setMuteState(state: ConferenceMuteState) {
        currentMuteState = state
        muteState.update(state)
    }

    private fun revertMuteState(failedState: ConferenceMuteState) {
        when (failedState) {
            // A failed hand change goes back to where it started.
            ConferenceMuteState.RAISING_HAND -> setMuteState(ConferenceMuteState.HAND_LOWERED)
            ConferenceMuteState.LOWERING_HAND -> setMuteState(ConferenceMuteState.HAND_RAISED)
            else -> if (failedState.transitional) setMuteState(failedState.finalState)
        }
    }

    protected fun <T : Any> MutableNonNullLiveData<T>.update(newValue: T) {
        // On the main thread the value is set directly, so observers see it at once; on any other
        // thread it is posted, and LiveData applies it later on the main thread, keeping only the
        // last of several quick posts.
        if (Looper.myLooper() == Looper.getMainLooper()) value = newValue else postValue(newValue)
    }

    protected fun <T> MutableLiveData<T>.update(newValue: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) value = newValue else postValue(newValue)
    }
}

/*
 * Runs the conference screen: it checks the login session and launch Intent, then routes each
 * Intent action to a ConferenceViewModel call that starts, rejoins or stops sharing in a
 * conference. Intents and view model events both come back through LiveData observers bound to
 * this activity, so they are handled only while it is started and can survive recreation. Events
 * swap the fragment in fragment_container between the pre-meeting join screen and the call screen,
 * request permissions, show toasts or finish. Results from the join screen and the
 * which-call-to-keep dialog return through fragment result listeners registered in onCreate.
 * Hardware keys, back and leaving the app go to the current fragment's button handler or to
 * picture-in-picture.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider

import com.jaltatia.android.spaces.utilities.allowOverLockScreen
import com.jaltatia.android.spaces.utilities.clearIntent
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.isClearedIntent
import com.jaltatia.android.spaces.utilities.setFragmentResultListener
import com.jaltatia.android.spaces.utilities.setFullscreen
import com.jaltatia.android.spaces.utilities.setKeepScreenOn
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.call.CallManager
import com.jaltatia.spaces.conference.ConferenceWrapper
import com.jaltatia.spaces.conference.model.ConferenceButtonHandler
import com.jaltatia.spaces.conference.model.ConferenceError
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.IncomingAuraCall
import com.jaltatia.spaces.conference.model.IncomingSpacesCall
import com.jaltatia.spaces.conference.model.NonCallConference
import com.jaltatia.spaces.conference.model.replacingFields
import com.jaltatia.spaces.conference.ui.AbstractConferenceFragment
import com.jaltatia.spaces.conference.ui.AuraCallFragment
import com.jaltatia.spaces.conference.ui.ConferenceFragment
import com.jaltatia.spaces.conference.ui.JoinMeetingCancelledReason
import com.jaltatia.spaces.conference.ui.PreMeetingJoinFragment
import com.jaltatia.spaces.conference.ui.hasPreMeetingJoinFragment
import com.jaltatia.spaces.conference.ui.joinMeetingCancelledReason
import com.jaltatia.spaces.conference.ui.showConferenceErrorToast
import com.jaltatia.spaces.conference.ui.showMissingConferencePermissionsDialogFragment
import com.jaltatia.spaces.device.DeviceCapabilities
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.platform.ConferenceKey
import com.jaltatia.spaces.platform.MediaStateManager
import com.jaltatia.spaces.platform.MeetingBroadcaster
import com.jaltatia.spaces.platform.mapConferenceKeycode
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import com.jaltatia.spaces.util.PermissionsResult
import com.jaltatia.spaces.util.summarize
import com.jaltatia.spaces.util.requestConferencePermissions

import dagger.Lazy
import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Main activity for Conference screen to live.
 */
class ConferenceActivity : DaggerAppCompatActivity() {
    /**
     * The logger is named after getObjectIdentity() of this instance.
     */
    private val log: Logger = LoggerFactory.getLogger(getObjectIdentity())

    @Inject
    protected lateinit var activityLifecycleTracker: ActivityLifecycleTracker

    @Inject
    protected lateinit var callManager: CallManager

    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    @Inject
    @Named("IO")
    protected lateinit var coroutineDispatcher: CoroutineDispatcher

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @Inject
    protected lateinit var deviceCapabilities: DeviceCapabilities

    @Inject
    protected lateinit var lazyAudioDeviceManager: Lazy<AudioDeviceManager>

    /**
     * Only read through get() in onConferenceStarted, so the media state manager is resolved only
     * once a conference has started.
     */
    @Inject
    protected lateinit var lazyMediaStateManager: Lazy<MediaStateManager>

    @Inject
    protected lateinit var meetingBroadcaster: MeetingBroadcaster

    @Inject
    protected lateinit var notificationRaiser: NotificationRaiser

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built by the injected factory through the viewModels delegate, so the view model and the
     * intent and event values it holds outlive configuration changes of this activity.
     */
    internal val viewModel: ConferenceViewModel by viewModels { viewModelFactory }

    /**
     * Both listeners are kept as fields and registered in onCreate under the request keys
     * "JOIN_MEETING_REQUEST" and "CHOOSE_CALL_TO_KEEP_REQUEST".
     */
    private val preMeetingJoinFragmentResultListener = FragmentResultListener { requestKey, result ->
        handlePreMeetingJoinFragmentResult(requestKey, result) }
    private val askWhichCallToKeepFragmentResultListener = FragmentResultListener { requestKey, result ->
        handleWhichCallToKeepFragmentResult(requestKey, result) }

    /**
     * Looked up again on each access, because ShowPreMeetingJoinEvent and onConferenceStarted
     * replace the fragment in this container.
     */
    private val currentFragment
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    private val isCurrentFragmentIsPiPParamsProvider
        get() = currentFragment is PictureInPictureModeParamsProvider

    /**
     * The unchecked cast throws ClassCastException unless the current fragment is a provider;
     * goPictureInPictureMode is reached only after canEnterPiPMode has been checked.
     */
    private val pictureInPictureModeParamsProvider
        get() = currentFragment as PictureInPictureModeParamsProvider

    /**
     * Picture-in-picture needs both a fragment that supplies the params and device support for
     * picture-in-picture conferences.
     */
    private val canEnterPiPMode
        get() = isCurrentFragmentIsPiPParamsProvider && deviceCapabilities.pictureInPictureConferences

    /**
     * Throws NullPointerException when the user manager has no user info.
     */
    private val isAnonymousGuestUser: Boolean
        get() = currentUserManager.userInfo!!.isAnonymous

    override fun onCreate(savedInstanceState: Bundle?) {
        log.debug("onCreate({}) with {}", savedInstanceState, intent?.summarize())
        super.onCreate(savedInstanceState)
        // Applied before the checks below, so it also holds for a launch that is finished at once.
        allowOverLockScreen(this)

        // Without a login session the activity finishes before any layout is set, and the return
        // keeps the observers and listeners below from being registered.
        if (currentUserManager.loginSession == null) {
            log.error("Stopping {} because there is no login session", this)
            finishConferenceActivity()
            return
        }
        // Only a fresh launch must carry SPACE_ID or SPACES_CALL_ID; after recreation
        // savedInstanceState is non-null and the check is skipped. For example, a first launch
        // with an action but neither extra finishes here.
        if (savedInstanceState == null
                && (intent == null
                        || (!intent.hasExtra("SPACE_ID") && !intent.hasExtra("SPACES_CALL_ID")))) {

            log.error("Stopping {} because there is no space or call ID in the Intent", this)
            finishConferenceActivity()
            return // Don't continue to configure the activity
        }

        setContentView(R.layout.conference_activity)

        // LiveData hands its latest value to a new observer, so a recreated activity receives any
        // pending event or intent again.
        viewModel.eventLiveData.observe(this) { event ->
            onConferenceEvent(event)
        }
        viewModel.intent.observe(this) { intent ->
            onIntent(intent)
        }

        if (savedInstanceState == null) { // Handle intent only when launched by the Activity Manager (not after recreation)
            val intent = intent // Intent still references the intent used to start this activity.
            // Posting rather than calling onIntent directly means the intent is handled by the
            // observer and stays in the view model until onIntent clears it.
            viewModel.intent.value = intent // Post it for handling
        }

        // Registered on every creation, so results delivered after recreation still reach the
        // handlers below.
        setFragmentResultListener("JOIN_MEETING_REQUEST", preMeetingJoinFragmentResultListener)
        setFragmentResultListener("CHOOSE_CALL_TO_KEEP_REQUEST", askWhichCallToKeepFragmentResultListener)
    }

    private fun onIntent(intent: Intent?) {
        // onIntent may be called from onCreate or from onNewIntent.
        // if 'intent' is null, there is no need to do anything.
        if (intent == null) { return }

        // Both START_AURA_CALL and ACTION_START_CONFERENCE go to handleStartConference; an intent
        // with no action, or an unknown one, is only logged.
        when (intent.action) {
            null -> logUnhandledIntent(intent)
            "com.jaltatia.spaces.ACCEPT_CALL" -> handleAcceptCall(intent)
            "com.jaltatia.spaces.START_AURA_CALL" -> handleStartConference(intent)
            "com.jaltatia.spaces.ACTION_REJOIN_CONFERENCE" -> handleRejoinConference(intent)
            "com.jaltatia.spaces.ACTION_START_CONFERENCE" -> handleStartConference(intent)
            "com.jaltatia.spaces.ACTION_STOP_SCREEN_SHARING" -> handleStopSharingScreen(intent)
            else -> logUnhandledIntent(intent)
        }
        // clearIntent runs after dispatch; handleStartConference returns early for any intent
        // whose isClearedIntent() is true.
        clearIntent(intent)
        // Resetting to null stops the observer from replaying this intent after recreation, since
        // onIntent returns at once on null.
        viewModel.intent.value = null
    }

    private fun handleAcceptCall(intent: Intent) {
        // referrer is the activity's own referrer, carried into the meeting options.
        val conferenceType = createIncomingCallStartType(intent.callId, intent.callType)
        val meetingOptions = EnterMeetingOptions(
                conferenceType,
                referrer = referrer)

        // The incoming-call notification is cancelled and the call manager told before the start
        // is launched, so both happen even if starting later fails.
        notificationRaiser.cancelIncomingCallNotification(intent.callId)
        callManager.onStartingConference(intent.callId)

        // Launched in viewModelScope so the start keeps running across activity recreation;
        // SPACE_ID must be present or the !! throws inside the coroutine.
        viewModel.viewModelScope.launch {
            val spaceId = intent.getStringExtra("SPACE_ID")!!
            viewModel.startConference(spaceId, meetingOptions)
        }
    }

    private fun handleRejoinConference(intent: Intent) {
        // A call ID takes precedence: with SPACES_CALL_ID the conference is started by call,
        // otherwise SPACE_ID is required and the space is rejoined.
        val callId = intent.getStringExtra("SPACES_CALL_ID")
        if (callId == null) {
            val spaceId = intent.getStringExtra("SPACE_ID")!!
            viewModel.rejoinConference(spaceId)
        } else {
            viewModel.startConferenceByCallId(callId)
        }
    }

    private fun handleStartConference(intent: Intent) {
        if (intent.isClearedIntent()) { return }
        viewModel.viewModelScope.launch {
            val spaceId = intent.getStringExtra("SPACE_ID")!!
            // Without a MEETING_OPTIONS extra the conference starts as a NonCallConference with
            // the other options at their defaults.
            val meetingOptions = intent.getParcelableExtra<EnterMeetingOptions>("MEETING_OPTIONS") ?: EnterMeetingOptions(NonCallConference)
            val auxiliarySpace = intent.isAuxiliary
            viewModel.startConference(spaceId, meetingOptions, auxiliarySpace)
        }
    }

    private fun logUnhandledIntent(intent: Intent) {
        log.debug("Received unhandled intent on ConferenceActivity. Intent Action: {}", intent.action)
    }

    private fun handleStopSharingScreen(intent: Intent) {
        // SPACE_ID must be present or the !! throws.
        viewModel.stopSharingScreen(intent.getStringExtra("SPACE_ID")!!)
    }

    /**
     * The screen capture the user allowed (asked for by the meeting screen's sharing control) is
     * shared in the conference.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The projection is used only for MEDIA_PROJECTION_REQUEST_CODE, RESULT_OK, non-null data
        // and an existing conference; a null projection from the system is silently ignored by the
        // ?.let.
        if (requestCode == MEDIA_PROJECTION_REQUEST_CODE && resultCode == RESULT_OK && data != null && viewModel.hasConference) {
            getSystemService(MediaProjectionManager::class.java).getMediaProjection(resultCode, data)
                ?.let { viewModel.conference.startSharingLocalScreen(it) }
        }
    }

    override fun onNewIntent(intent: Intent) {
        // Rejoin intents arriving while the activity exists are dropped; every other action is
        // posted to the view model and reaches onIntent through the observer.
        if (intent != null && intent.action != "com.jaltatia.spaces.ACTION_REJOIN_CONFERENCE") {
            // Rejoin intents are not posted for handling again
            viewModel.intent.value = intent
        }
        super.onNewIntent(intent)
    }

    override fun onDestroy() {
        log.debug("onDestroy()")
        // Undoes keep-screen-on and fullscreen so they do not linger on the window after the
        // conference screen goes.
        window.setKeepScreenOn(false)
        this.setFullscreen(false)
        super.onDestroy()
    }

    private fun finishConferenceActivity(navigateToHome: Boolean = true) {
        // MainActivity is opened first only when home navigation is asked for, the activity is
        // resumed, it is not in picture-in-picture (or that is unsupported) and at most one
        // activity is alive. For example, resumed, not in PiP, one living activity: MainActivity
        // starts, then this task is removed; in PiP only the task is removed.
        if (navigateToHome &&
                lifecycle.currentState == Lifecycle.State.RESUMED &&
                (!deviceCapabilities.pictureInPictureConferences || !isInPictureInPictureMode) &&
                activityLifecycleTracker.livingActivitiesCount <= 1) {
            // if this is the only living activity and it is not in PiP mode, go 'home'
            // after finishing this conference activity
            startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        // Runs in every case, finishing the activity and removing its task.
        finishAndRemoveTask()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Picture-in-picture wins and returns without finishing; an anonymous guest on the
        // pre-meeting screen is signed out and then falls through to the normal back handling.
        when {
            canEnterPiPMode -> {
                // instead of hanging up conference call, put it in picture in picture mode
                goPictureInPictureMode()
                return
            }
            supportFragmentManager.hasPreMeetingJoinFragment && isAnonymousGuestUser -> {
                currentUserManager.signOut()
            }
        }
        // The view model is told first, then the activity finishes and may navigate home.
        viewModel.onBackPressed()
        finishConferenceActivity()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        val conferenceKey = mapConferenceKeycode(keyCode, event)
        // Read once so the log line and the dispatch below use the same fragment.
        val currentFragment = currentFragment
        log.debug("Received onKeyUp, conferenceKey: {}, currentFragment: {}", conferenceKey, currentFragment)

        // Unmapped keys get default handling, the PiP key is handled here, and the rest go to a
        // ConferenceButtonHandler fragment whose Boolean result becomes the return value.
        return when (conferenceKey) {
            null -> {
                super.onKeyUp(keyCode, event)
            }
            ConferenceKey.PICTURE_IN_PICTURE -> {
                handlePiPButton()
            }
            else -> {
                if (currentFragment is ConferenceButtonHandler) {
                    when (conferenceKey) {
                        ConferenceKey.HANGUP -> currentFragment.onHangupButton()
                        ConferenceKey.AUDIO_MUTE -> currentFragment.onAudioMuteButton()
                        ConferenceKey.VIDEO_BLOCK -> currentFragment.onVideoMuteButton()
                        ConferenceKey.RECORDING -> currentFragment.onRecordButton()
                        ConferenceKey.MORE_OPTIONS -> currentFragment.onMoreOptionsButton()
                        ConferenceKey.CHAT -> currentFragment.onChatButton()
                        ConferenceKey.SHARING -> currentFragment.onSharingButton()
                        else -> super.onKeyUp(keyCode, event)
                    }
                } else {
                    super.onKeyUp(keyCode, event)
                }
            }
        }
    }

    /**
     * Returns true once picture-in-picture entry was attempted, and false when it is unavailable
     * so the key counts as not consumed.
     */
    private fun handlePiPButton() : Boolean {
        if (canEnterPiPMode) {
            log.info("User tapped PiP key")
            goPictureInPictureMode()
            return true
        } else {
            log.debug("Ignoring PiP key press since not supported")
        }
        return false
    }

    private fun goPictureInPictureMode() {
        // An IllegalStateException from entering picture-in-picture is logged and swallowed,
        // leaving the activity in full screen.
        try {
            enterPictureInPictureMode(pictureInPictureModeParamsProvider.getPictureInPictureParams())
        } catch (e: IllegalStateException) {
            log.error("Unable to enter picture in picture mode, exception: {}", e.getExceptionSummary())
        }
    }

    private fun onConferenceEvent(event: ConferenceViewModelEvent?) {
        // Null events, such as an unset LiveData value, are ignored.
        if (event == null) { return }
        log.debug("Received event {}", event)
        when (event) {
            is AskUserWhichCallToKeepEvent -> {
                // Any shown EndCurrentCallDialogFragment is first dismissed and re-asked from its
                // own arguments, then the user is asked about the call in this event.
                onEnterAnimationComplete()
                askUserWhichCallToKeep(
                        event.newCallMeetingOptions.conferenceType.conferenceType,
                        event.newCallSpaceId,
                        event.newCallAuxiliary,
                        event.newCallMeetingOptions)
            }
            is AskForPermissionsEvent -> {
                lifecycleScope.launch {
                    // Video permission is requested only for non-Aura calls in spaces that allow
                    // video; any result other than SUFFICIENT shows the missing-permissions dialog
                    // instead of continuing.
                    val videoRequired = !viewModel.enterMeetingOptions.isAuraCalling() && viewModel.space.videoAllowed
                    val permissionsRequestResult = requestConferencePermissions(videoRequired)
                    if (permissionsRequestResult != PermissionsResult.SUFFICIENT) {
                        log.warn("User has rejected permission")
                        showMissingMicrophonePermissionsDialog()
                    } else {
                        viewModel.onPermissionsGrantedForConference()
                    }
                }
            }
            is ShowPreMeetingJoinEvent -> {
                val space = viewModel.space
                // The join screen opens with the camera and microphone defaults from
                // getVideoBlocked and getAudioMuted, and is told whether the space uses an
                // auxiliary login.
                supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container,
                                PreMeetingJoinFragment.newInstance(
                                        space.identity,
                                        space.loginType == LoginType.AUXILIARY,
                                        getVideoBlocked(viewModel.enterMeetingOptions),
                                        getAudioMuted(viewModel.enterMeetingOptions)), "PreMeetingJoinFragment")
                        .commit()
            }
            is ConferenceStartedEvent -> onConferenceStarted()
            is FinishActivityEvent -> finishConferenceActivity()
            is ConferenceErrorEvent -> handleConferenceError(event.error)
            is TopicRoleChangedEvent -> {
                val space = viewModel.space
                val role = getRoleString(space.role, resources)
                // No toast is shown when the role has no display string, i.e. when getRoleString
                // gives null or empty.
                if (!role.isNullOrEmpty()) {
                    viewModel.viewModelScope.launch {
                        showToast(getString(R.string.your_role_has_changed, viewModel.spaceTitleString, role), Toast.LENGTH_SHORT)
                    }
                }
            }
            is CameraFailureEvent -> {
                showToast(R.string.camera_failed)
            }
        }
    }

    override fun onEnterAnimationComplete() {
        // Does nothing when no EndCurrentCallDialogFragment is shown.
        supportFragmentManager.endCurrentCallDialogFragment?.recreate()
    }

    private fun EndCurrentCallDialogFragment.recreate() {
        // newCallMeetingOptions must be in the arguments or the !! throws; the dialog is dismissed
        // before a new one is asked for with the same call details.
        val args = requireArguments()
        val newCallSpaceId = args.newCallSpaceId
        val auxiliarySpace = args.newCallSpaceAuxiliary
        val newCallMeetingOptions = args.newCallMeetingOptions!!

        dismiss()

        askUserWhichCallToKeep(newCallMeetingOptions.conferenceType.conferenceType, newCallSpaceId, auxiliarySpace, newCallMeetingOptions)
    }

    private fun getVideoBlocked(meetingOptions: EnterMeetingOptions): Boolean {
        // An explicit option wins over the session setting. For example, blockCamera null with
        // startConferenceWithVideoBlocked true gives true; blockCamera false gives false whatever
        // the setting.
        return meetingOptions.blockCamera ?: currentUserManager.loginSession!!.settings.startConferenceWithVideoBlocked
    }

    private fun getAudioMuted(meetingOptions: EnterMeetingOptions): Boolean {
        return meetingOptions.muteMicrophone ?: currentUserManager.loginSession!!.settings.startConferenceWithAudioMuted
    }

    private fun handleConferenceError(error: ConferenceError) {
        // The toast shows for every error, but only NO_SUCH_CALL, EJECTED_FROM_SPACE and
        // NO_SUCH_SPACE also finish the activity; other errors leave the screen open.
        showConferenceErrorToast(error)
        when (error) {
            ConferenceError.NO_SUCH_CALL, ConferenceError.EJECTED_FROM_SPACE, ConferenceError.NO_SUCH_SPACE -> {
                finishConferenceActivity()
            }
            else -> {}
        }
    }

    /**
     * Leaving the app, for example with the home button, moves the call into picture-in-picture
     * when possible.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // instead of hanging up conference call, put it in picture in picture mode
        if (canEnterPiPMode) {
            goPictureInPictureMode()
        }
    }

    private fun showMissingMicrophonePermissionsDialog() {
        // Registered before the dialog is shown, so any result from it finishes the activity.
        setFragmentResultListener("MISSING_CONFERENCE_PERMISSIONS_REQUEST") { _, _ ->
            finishConferenceActivity()
        }
        supportFragmentManager.showMissingConferencePermissionsDialogFragment()
    }

    private fun onConferenceStarted() {
        // Built with the conference, the broadcaster and the media state manager before the call
        // fragment is chosen.
        ConferenceWrapper(viewModel.conference, meetingBroadcaster, lazyMediaStateManager.get())
        // Aura calls get AuraCallFragment; every other conference gets ConferenceFragment.
        val conferenceFragment: AbstractConferenceFragment = if (viewModel.conference.isAuraCall) {
            AuraCallFragment()
        } else {
            ConferenceFragment()
        }
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, conferenceFragment, "ConferenceFragment")
                .commit()
    }

    private fun handlePreMeetingJoinFragmentResult(requestKey: String, result: Bundle) {
        // On confirmation the chosen camera, mute and camera-name values replace those in the
        // options before the view model continues; Bundle.getBoolean gives false for a missing
        // key.
        if (result.getBoolean("JOIN_MEETING_CONFIRMED")) {
            val enterMeetingOptions = viewModel.enterMeetingOptions
            val updatedEnterMeetingOptions = enterMeetingOptions.replacingFields(
                    result.getBoolean("JOIN_MEETING_VIDEO_BLOCKED"),
                    result.getBoolean("JOIN_MEETING_AUDIO_MUTED"),
                    result.getString("JOIN_MEETING_CAMERA_NAME"))
            viewModel.enterMeetingOptions = updatedEnterMeetingOptions
            viewModel.onPreMeetingJoinAccepted()
        } else {
            // A cancelled join must carry a reason or the !! throws; only JOIN_CANCELLED navigates
            // home, every other reason finishes without it.
            val joinMeetingCancelledReason = result.joinMeetingCancelledReason!!
            var navigateToHome = false
            when (joinMeetingCancelledReason) {
                JoinMeetingCancelledReason.JOIN_BY_PHONE -> {
                    val space = viewModel.space
                    // Joining by phone needs a conference ID; without one the activity still
                    // finishes but opens nothing.
                    if (!space.conferenceId.isNullOrEmpty()) {
                        startActivity(startJoinByPhoneActivityIntent(space).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
                JoinMeetingCancelledReason.JOIN_USING_SPACES_ROOM -> {
                    startSpacesRoomActivity(viewModel.space)
                }
                JoinMeetingCancelledReason.SIGN_IN_BEFORE_JOINING -> {
                    startSignInBeforeJoiningActivity(viewModel.space.identity)
                }
                JoinMeetingCancelledReason.JOIN_CANCELLED -> {
                    if (currentUserManager.userInfo!!.isAnonymous) {
                        currentUserManager.signOut()
                    }
                    navigateToHome = true
                }
            }
            finishConferenceActivity(navigateToHome = navigateToHome)
        }
    }

    private fun startSpacesRoomActivity(space: Space) {
        // The pairing-code screen gets the space ID and whether the space uses an auxiliary login.
        startActivity(Intent(this, SpacesJoinPairingCodeActivity::class.java)
                .putExtra("SPACE_ID", space.identity)
                .putExtra("AUXILIARY_SESSION", space.loginType == LoginType.AUXILIARY)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun startSignInBeforeJoiningActivity(spaceIdParam: String) {
        // require throws IllegalArgumentException when the current user is not anonymous.
        require(currentUserManager.userInfo!!.isAnonymous) { "Trying to sign in for an already signed in user" }
        startActivity(Intent(this, MainActivity::class.java)
                .setAction("com.jaltatia.spaces.ACTION_SIGN_IN_TO_START_CONFERENCE")
                .putExtra("SPACE_ID", spaceIdParam)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun handleWhichCallToKeepFragmentResult(requestKey: String, result: Bundle) {
        // The result must carry a choice or the !! throws; any choice other than NEW_CALL or
        // OLD_CALL does nothing.
        val whichCallToKeepResult = result.whichCallToKeepResult!!
        when (whichCallToKeepResult) {
            WhichCallToKeepResult.NEW_CALL -> {
                viewModel.viewModelScope.launch {
                    // The current conference is finished before the new one is started, both in
                    // order inside one coroutine.
                    viewModel.finishCurrentConferenceToStartANewOne()
                    val newCallSpaceId = result.newCallSpaceId
                    val newCallMeetingOptions = result.newCallMeetingOptions!!
                    startConferenceActivityToStartConference(newCallSpaceId, newCallMeetingOptions, result.newCallSpaceAuxiliary)
                }
            }
            WhichCallToKeepResult.OLD_CALL -> {
                // Only an auxiliary login is signed out, and only when the abandoned call was in
                // an auxiliary space.
                if (result.newCallSpaceAuxiliary) {
                    log.info("Triggering sign-out of auxiliary guest user after choosing not to join conference")
                    // Only sign out Auxiliary guest user, not Personal guest user.
                    currentUserManager.signOut(LoginType.AUXILIARY)
                }
                val newCallMeetingOptions = result.newCallMeetingOptions!!
                onNewConferenceAbandoned(newCallMeetingOptions)
            }
            else -> {}
        }
    }

    private fun onNewConferenceAbandoned(enterMeetingOptions: EnterMeetingOptions) {
        val conferenceType = enterMeetingOptions.conferenceType
        // An abandoned incoming Aura or Spaces call is declined by its call ID; other conference
        // types decline nothing.
        if (conferenceType is IncomingAuraCall) {
            callManager.declineIncomingCall(conferenceType.callId)
        } else if (conferenceType is IncomingSpacesCall) {
            callManager.declineIncomingCall(conferenceType.callId)
        }
        // if there is an active conference, just do not start a new one, return to that one
        // if there is no active conference, finish this conference activity
        if (!viewModel.hasConference) {
            finishConferenceActivity()
        }
    }
}

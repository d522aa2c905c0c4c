/*
 * Hosts the main navigation screen and turns incoming intents, dashboard callbacks and dialog
 * results into space, meeting and settings navigation. Intents arrive through onNewIntent and are
 * processed in onResume: in-app actions are matched by their action string, and anything else is
 * parsed into an ExternalIntentAction and run against a login session. An action that arrives
 * before a session exists is kept in the savedIntent fields and replayed by resumeIntentProcessing
 * once login finishes or the websocket recovers. Space lookups that need the server run on
 * background dispatchers and go back through lifecycleScope to start activities, show toasts and
 * navigate. The login listener is registered only between onResume and onPause, the conference
 * listener from onCreate to onDestroy.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import android.os.Build
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.jaltatia.android.spaces.utilities.clearIntent
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.android.spaces.utilities.isClearedIntent
import com.jaltatia.android.spaces.utilities.isLauncherIntent
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.setFragmentResultListener
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.api.SpacesEnvironment
import com.jaltatia.spaces.api.json.DirectSpaceInvitee
import com.jaltatia.spaces.api.json.Invitee
import com.jaltatia.spaces.api.json.InviteeUserType
import com.jaltatia.spaces.base.auxiliaryGuestLoginSupported
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.ConferenceType
import com.jaltatia.spaces.conference.model.IncomingAuraCall
import com.jaltatia.spaces.conference.model.IncomingSpacesCall
import com.jaltatia.spaces.conference.model.NonCallConference
import com.jaltatia.spaces.conference.model.OutgoingSpacesCall
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory
import com.jaltatia.spaces.conference.ui.MinimizedConferenceHost
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.AcceptInvitationAction
import com.jaltatia.spaces.model.CallAuraNumberAction
import com.jaltatia.spaces.model.CallSpacesUserAction
import com.jaltatia.spaces.model.ChatWithUserAction
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.DialAuraNumberAction
import com.jaltatia.spaces.model.ExternalIntentAction
import com.jaltatia.spaces.model.ExternalTargetableIntentAction
import com.jaltatia.spaces.model.JoinPersonalMeetingRoomAction
import com.jaltatia.spaces.model.JoinSpaceAction
import com.jaltatia.spaces.model.LoginListener
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.model.PushNotificationManager
import com.jaltatia.spaces.model.PushNotificationSubscriptionResultCode
import com.jaltatia.spaces.model.ShareWithSpaceIntentAction
import com.jaltatia.spaces.model.ShowCalendarTabAction
import com.jaltatia.spaces.model.ShowDashboardAction
import com.jaltatia.spaces.model.SignInToJoinSpaceIntentAction
import com.jaltatia.spaces.model.UnknownAction
import com.jaltatia.spaces.model.UnmatchedUriAction
import com.jaltatia.spaces.model.UriIntentAction
import com.jaltatia.spaces.model.ViewChatMessageAction
import com.jaltatia.spaces.model.ViewPostAction
import com.jaltatia.spaces.model.ViewTaskAction
import com.jaltatia.spaces.model.external.EquinoxPackageDetector
import com.jaltatia.spaces.model.notification.MessageNotificationProcessor
import com.jaltatia.spaces.model.externalIntentAction
import com.jaltatia.spaces.model.getMeetingPassword
import com.jaltatia.spaces.model.actionInvolvesJoiningSpace
import com.jaltatia.spaces.platform.ConferenceManagerListener
import com.jaltatia.spaces.ui.choosetarget.ChooseTargetActivity
import com.jaltatia.spaces.ui.common.showLogoutConfirmationDialogFragment
import com.jaltatia.spaces.ui.common.UserActionsDialogFragment
import com.jaltatia.spaces.ui.common.userAction
import com.jaltatia.spaces.ui.dashboard.BottomNavigationFragment
import com.jaltatia.spaces.ui.dashboard.DialpadViewModel
import com.jaltatia.spaces.ui.dashboard.SpaceInteractionListener
import com.jaltatia.spaces.ui.group.GroupSpaceActivity
import com.jaltatia.spaces.ui.group.NewGroupActivityResultContract
import com.jaltatia.spaces.ui.group.NewGroupResult
import com.jaltatia.spaces.ui.group.NewGroupSuccess
import com.jaltatia.spaces.ui.group.launchGroupSpace
import com.jaltatia.spaces.ui.group.launchGroupSpaceForPersonalMeetingRoom
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import com.jaltatia.spaces.ui.notification.createAcceptIncomingCallIntent
import com.jaltatia.spaces.ui.space.settings.showDeleteSpaceDialogFragment
import com.jaltatia.spaces.util.summarize
import com.jaltatia.spaces.conference.sendMeetingFailedBroadcastDelegate
import com.jaltatia.spaces.util.isGooglePlayServicesAvailable
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Delay in milliseconds that onResume waits before calling checkEquinox.
 */
private const val CHECK_EQUINOX_DELAY = 800L

/**
 * Reads the SPACE_ID extra; a missing extra throws NullPointerException, so this is used only for
 * intents that must carry a space.
 */
fun Intent.getSpaceId(): String =
    getStringExtra("SPACE_ID")!!

/**
 * True for a plain ACTION_VIEW with no data URI addressed to MainActivity; onResume treats such an
 * intent as a bare return to the app and does not parse it as an external action.
 */
internal val Intent.isResumeApp: Boolean
    get() = action == Intent.ACTION_VIEW && data == null &&
            isForMainActivity()

/**
 * Compares the explicit component's class name; an implicit intent has no component, so the result
 * is false.
 */
private fun Intent.isForMainActivity(): Boolean {
    return component?.className == MainActivity::class.java.name
}

/**
 * This check and the four below compare only the action string; the extras each one needs are read
 * by the onResume branch that matches it.
 */
internal val Intent.isJoinGroupSpaceForMeeting: Boolean
    get() = action == "com.jaltatia.spaces.ACTION_JOIN_GROUP_SPACE_FOR_MEETING"

internal val Intent.isRejoinConference: Boolean
    get() = action == "com.jaltatia.spaces.ACTION_REJOIN_CONFERENCE"

internal val Intent.isStopScreenSharing: Boolean
    get() = action == "com.jaltatia.spaces.ACTION_STOP_SCREEN_SHARING"

internal val Intent.isSignInToStartConferenceIntent: Boolean
    get() = action == "com.jaltatia.spaces.ACTION_SIGN_IN_TO_START_CONFERENCE"

internal val Intent.isShowWaitingRoomUIIntent: Boolean
    get() = action == "com.jaltatia.spaces.ACTION_SHOW_WAITING_ROOM_UI"

/**
 * Returns the MEETING_OPTIONS parcel, or null when the extra is absent; from API 33 the typed
 * getParcelableExtra overload is used, below it the older untyped one.
 */
internal val Intent.enterMeetingOptions: EnterMeetingOptions?
    get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra("MEETING_OPTIONS", EnterMeetingOptions::class.java)
        } else {
            getParcelableExtra("MEETING_OPTIONS")
        }
    }

/**
 * Dependencies are field-injected by the Dagger base class during onCreate, so no injected field,
 * and nothing built from one, may be read before then.
 */
class MainActivity : DaggerAppCompatActivity(),
    SpaceInteractionListener,
    LoginListener,
    ConferenceManagerListener {

    private val log: Logger = LoggerFactory.getLogger(this.objectIdentity)

    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read afresh from currentUserManager on every access, so two reads can return different
     * sessions; methods that need one consistent session copy it into a local first.
     */
    private val loginSession: LoginSession?
        get() = currentUserManager.loginSession

    /**
     * Backed by conferenceHost, which is assigned in onCreate; reading it before then throws
     * because the lateinit field is still unset.
     */
    private val conference: Conference?
        get() = conferenceHost.conference

    private val me: LoganUserInfo?
        get() = currentUserManager.userInfo

    /**
     * Created in onCreate by conferenceHostFactory for this activity.
     */
    private lateinit var conferenceHost: MinimizedConferenceHost

    /**
     * Looks the id up in the main session only; a null id or a missing session gives null, which
     * turns dialog results without an id into no-ops.
     */
    private fun spaceById(spaceId: String?): Space? {
        return if (spaceId != null) loginSession?.spaceById(spaceId) else null
    }

    @Inject
    protected lateinit var notificationRaiser: NotificationRaiser

    @Inject
    @DefaultSharedPreferences
    protected lateinit var preferences: SharedPreferences

    @Inject
    protected lateinit var conferenceHostFactory: ConferenceHostFactory

    @Inject
    protected lateinit var equinox: EquinoxPackageDetector

    /**
     * Holds the Equinox dialog while it is showing; notifyEquinoxInternal uses it to avoid opening
     * a second dialog, and every button press or dismissal sets it back to null.
     */
    private var notifyEquinoxDialog: Dialog? = null
    /**
     * The three savedIntent fields are written together by handleNotReadyForAction and cleared
     * together by processExternalIntentAction; while savedIntentAction is non-null, onResume does
     * not process the current intent.
     */
    private var savedIntentAction: ExternalIntentAction? = null
    private var savedIntentMeetingOptions: EnterMeetingOptions? = null
    private var savedIntentMeetingPassword: String? = null

    private val isOnline: Boolean
        get() = currentUserManager.isOnline()

    private val myId: String?
        get() = currentUserManager.userIdentity

    /**
     * False until PLAY_SERVICES_DIALOG_SHOWN is set in the push.messages preferences;
     * startPushNotifications shows the Play Services dialog only while this is false.
     */
    private val playServicesUnavailableDialogAlreadyShown: Boolean
        get() = getSharedPreferences("push.messages", Context.MODE_PRIVATE)
            .getBoolean("PLAY_SERVICES_DIALOG_SHOWN", false)

    /**
     * Assigned by bindViews in onCreate; navController is taken from the nav host fragment in
     * setToolbar.
     */
    protected lateinit var toolbar: Toolbar
    protected lateinit var navController: NavController

    @Inject
    protected lateinit var pushNotificationManager: PushNotificationManager

    /** Its creation registers it for the socket's messages: they reach their space and raise notifications. */
    @Inject
    protected lateinit var messageNotificationProcessor: MessageNotificationProcessor

    /**
     * Created lazily through the injected factory, so its first access must come after injection
     * in onCreate; onCreate first reads it after the toolbar is set up.
     */
    private val viewModel: MainActivityViewModel by viewModels { viewModelFactory }

    private val dialpadViewModel: DialpadViewModel by viewModels { viewModelFactory }

    /**
     * Registered in a property initializer because activity result launchers must be registered
     * before the activity is started. The input is null for a new space or a space id to invite
     * into; any result other than NewGroupSuccess is ignored.
     */
    private val newGroupSpace: ActivityResultLauncher<String?> =
        registerForActivityResult(NewGroupActivityResultContract()) { result: NewGroupResult ->
            if (result is NewGroupSuccess) {
                createNewGroupSpace(result.spaceName, result.invitees)
            }
        }

    /**
     * Same pattern for direct spaces: only NewDirectSuccess creates a space, from the chosen
     * invitees.
     */
    private val newDirectSpace: ActivityResultLauncher<String?> =
        registerForActivityResult(NewDirectActivityResultContract()) { result ->
            if (result is NewDirectSuccess) {
                createNewDirectSpace(result.invitees)
            }
        }

    /**
     * Order matters here: the layout must be set before bindViews finds the toolbar, and
     * setToolbar installs the action bar that the hideActionBarLiveData observer, registered last,
     * shows and hides.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        log.debug("onCreate: {} {}", savedInstanceState, intent.summarize())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bindViews()
        setToolbar()
        viewModel.setCleaningUpIfNeeded()
        // Must be assigned before the conference property or any listener callback reads it.
        conferenceHost = conferenceHostFactory.createConferenceHost(this)
        // Paired with removeListener in onDestroy, so conference events reach this activity for
        // its whole lifetime, including while it is paused.
        conferenceManager.addListener(this)
        // Each listener handles the result that a dialog fragment posts under the given request
        // key.
        setFragmentResultListener(this, "DELETE_SPACE_REQUEST")
            { _, result -> this.handleDeleteSpaceConfirmationResult(result) }
        setFragmentResultListener(this, "CHOOSE_CURRENT_CALL_OR_ENTER_WAITING_ROOM_REQUEST")
            { _, result -> this.handleKeepCallOrWaitingRoomResult(result) }
        setFragmentResultListener(this, "USER_ACTIONS_REQUEST")
            { _, result -> this.handleUserActionsRequestResponse(result) }
        setFragmentResultListener(this, "LOGOUT_CONFIRMATION_REQUEST")
            { _, result ->
                if (result.getBoolean("LOGOUT_CONFIRMATION_RESULT")) {
                    onSignOutConfirmed()
                }
            }
        setFragmentResultListener(this, "LEAVE_SPACE_REQUEST")
            { _, result ->
                val spaceId = result.getString("LEAVE_SPACE_CONFIRMED")
                onLeaveSpaceConfirmed(spaceId)
            }
        setFragmentResultListener(this, "HIDE_SPACE_REQUEST")
            { _, result ->
                val spaceId = result.getString("HIDE_SPACE_CONFIRMED")
                onHideSpaceConfirmed(spaceId)
            }
        // Observed with this activity as lifecycle owner, so updates arrive only while it is at
        // least started and stop when it is destroyed.
        viewModel.hideActionBarLiveData.observe(this, ::handleHideActionBar)
    }

    private fun bindViews() {
        toolbar = findViewById(R.id.toolbar)
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // The cast fails if nav_host_fragment is missing or is not a NavHostFragment.
        val hostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = hostFragment.navController
        val graph = navController.graph
        // Built from the whole graph, so its start destination counts as the top-level screen with
        // no Up arrow; no drawer layout is attached, and when navigateUp cannot go further the
        // fallback returns false and nothing else happens.
        val appBarConfiguration = AppBarConfiguration.Builder(graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        toolbar.setupWithNavController(navController, appBarConfiguration)
    }

    /**
     * Uses the action bar installed by setToolbar; called by the hideActionBarLiveData observer
     * and through HideActionBarHandler.
     */
    internal fun handleHideActionBar(hidden: Boolean) {
        if (hidden) {
            supportActionBar!!.hide()
        } else {
            supportActionBar!!.show()
        }
    }

    /**
     * onResume reads getIntent(), and Android calls onResume after onNewIntent, so a non-launcher
     * intent stored here is processed on the next resume; a launcher intent goes only to super and
     * the previous intent stays current.
     */
    override fun onNewIntent(intent: Intent) {
        log.debug("New intent: {}", intent.summarize())
        if (intent.isLauncherIntent) {
            super.onNewIntent(intent)
        } else {
            setIntent(intent)
        }
    }

    /**
     * Removes the login listener so session callbacks arrive only while resumed; onResume adds it
     * back and checks isLoginSessionStoppedWithoutResuming for a stop that happened in between.
     */
    override fun onPause() {
        super.onPause()
        currentUserManager.removeListener(this)
    }

    override fun onResume() {
        log.debug("onResume: {}", intent.summarize())
        super.onResume()
        currentUserManager.addListener(this)
        // Runs on every resume; the Play Services dialog it may show appears at most once.
        startPushNotifications()

        // Handles a session stop that happened while this activity was not listening, and returns
        // before any intent is processed because that handler finishes the activity.
        if (viewModel.isLoginSessionStoppedWithoutResuming) {
            onLoginSessionStoppedWithoutResuming()
            return
        }

        val conference = conferenceManager.conference
        val intent = this.intent
        // Skips processing when no intent is set, when an action is already saved and awaiting
        // login, or when the intent was already cleared after being handled.
        if (intent != null && savedIntentAction == null && !intent.isClearedIntent) {
            // Rejoin and stop-sharing intents first open the space from the local list; screen
            // sharing is stopped and the intent cleared only when a conference is active,
            // otherwise the intent stays and the next onResume handles it again.
            if (intent.isRejoinConference || intent.isStopScreenSharing) {
                val spaceId = intent.getStringExtra("SPACE_ID")
                if (spaceId != null) {
                    goIntoSpace(spaceId)
                }
                if (conference != null && conference.active) {
                    if (intent.isStopScreenSharing) {
                        conference.stopSharingScreen()
                    }
                    clearIntent()
                }
            } else if (intent.isJoinGroupSpaceForMeeting) {
                processJoinGroupSpaceForMeetingIntent(intent)
            } else if (intent.action == "com.jaltatia.spaces.NAVIGATE_TO_CHAT") {
                // The AUXILIARY_SESSION flag picks the session; if that session is absent,
                // onResume returns here, skipping the Equinox check and badge update and leaving
                // the intent uncleared.
                val auxiliary = intent.getBooleanExtra("AUXILIARY_SESSION", false)
                val session = currentUserManager.getLoginSession(auxiliary)
                    ?: return
                enterSpaceById(
                    EnterRegularSpaceOperation(
                        spaceId = intent.getStringExtra("SPACE_ID")!!,
                        initialTab = SpaceTabType.CHAT_TAB,
                        auxiliary = auxiliary,
                    ),
                    session
                )
                clearIntent()
            } else if (intent.isSignInToStartConferenceIntent) {
                // check throws IllegalStateException unless the current user is anonymous. The
                // space id is kept in the view model before signOut, and
                // onLoginSessionStoppedWithoutResuming later forwards it to StartingActivity as a
                // SignInToJoinSpaceIntentAction.
                check(isAnonymous) { "Trying to sign in to start a meeting when already signed in" }
                val spaceId = intent.getStringExtra("SPACE_ID")
                viewModel.loadSpaceIdAfterAnonymousSignOut = spaceId
                currentUserManager.signOut()
            } else if (intent.isShowWaitingRoomUIIntent) {
                // Missing CAMERA_MUTED and AUDIO_MUTED extras default to true, so the waiting room
                // opens with camera and microphone off unless the intent says otherwise.
                val meetingOptions = EnterMeetingOptions(
                    blockCamera = intent.getBooleanExtra("CAMERA_MUTED", true),
                    muteMicrophone = intent.getBooleanExtra(
                        "AUDIO_MUTED",
                        true
                    ),
                    startingCameraName = intent.getStringExtra("INITIAL_CAMERA"),
                )
                launchGroupSpace(
                    intent.getSpaceId(),
                    meetingOptions,
                    auxiliary = intent.isAuxiliary
                )
                clearIntent()
            } else if (!intent.isResumeApp) {
                processExternalIntent(intent)
            }
        }

        // Only when online; the coroutine waits CHECK_EQUINOX_DELAY and then calls checkEquinox,
        // which checks online state and guest status again because both can change during the
        // wait.
        if (isOnline) {
            lifecycleScope.launch {
                delay(CHECK_EQUINOX_DELAY)
                checkEquinox()
            }
        }

        // Runs on every resume unless an earlier branch returned.
        viewModel.updateBadges()
    }

    /**
     * Removes the conference listener added in onCreate before the base class tears the activity
     * down.
     */
    override fun onDestroy() {
        conferenceManager.removeListener(this)
        super.onDestroy()
    }

    /**
     * Attempt to resume processing a saved intent action that was stored as a result of some event.
     * When successful, it means that the intent is processed and saved intent action is cleared.
     */
    private fun resumeIntentProcessing() {
        // Replays with the current main session and falls back to default meeting options when
        // none were saved; processExternalIntentAction clears the saved fields, so a second call
        // does nothing.
        if (savedIntentAction != null) processExternalIntentAction(
            loginSession!!,
            savedIntentAction!!,
            savedIntentMeetingOptions ?: EnterMeetingOptions(),
            savedIntentMeetingPassword,
        )
    }

    /**
     * Hides the keyboard through the toolbar and, for a guest user with nothing to open, signs
     * out.
     */
    private fun handleNoSpace() {
        log.debug("handleNoSpace:")
        lifecycleScope.launch { hideKeyboard(toolbar) }
        if (isGuestUser) {
            onSignOutConfirmed()
        }
    }

    /**
     * True only when a main session exists and reports a guest user.
     */
    private val isGuestUser: Boolean
        get() = loginSession != null && loginSession!!.isGuestUser()

    private val isAnonymous: Boolean
        get() {
            // Copied to a local because me reads currentUserManager on every access.
            val me = me
            return me != null && me.isAnonymous
        }

    override fun onLoginFinished(loginSession: LoginSession?) {
        // A null session means login did not produce one, so nothing is checked or replayed.
        if (loginSession != null) handleWebsocketConnection()
    }

    override fun onLoginSessionStoppedWithoutResuming() {
        // Clears the current intent so it is not processed again, starts StartingActivity and
        // finishes this activity. Example: after a sign-in-to-start-conference intent stored space
        // id S, the new intent carries SignInToJoinSpaceIntentAction(S) under INTENT_ACTION.
        log.info("Cleaning up MainActivity and returning to onboarding screen")
        clearIntent()
        val intent = Intent(this, StartingActivity::class.java)
        val spaceId = viewModel.loadSpaceIdAfterAnonymousSignOut
        if (spaceId != null) {
            // Pass on the space to join to StartingActivity
            intent.putExtra(
                "INTENT_ACTION",
                SignInToJoinSpaceIntentAction(spaceId)
            )
        }
        startActivity(intent)
        finish()
    }

    override fun onWebsocketRecovered() {
        handleWebsocketConnection()
    }

    /**
     * Shared by login completion and websocket recovery: runs the Equinox check in lifecycleScope
     * and replays any saved external action.
     */
    private fun handleWebsocketConnection() {
        lifecycleScope.launch { checkEquinox() }
        resumeIntentProcessing()
    }

    private fun logoutConfirmation() {
        // The dialog's answer comes back under LOGOUT_CONFIRMATION_REQUEST to the listener set in
        // onCreate.
        this.supportFragmentManager.showLogoutConfirmationDialogFragment()
    }

    private fun onSignOutConfirmed() {
        // Every notification is cancelled before the session ends.
        notificationRaiser.cancelAllNotifications()
        currentUserManager.signOut()
    }

    private fun openSettingsActivity() {
        navController.navigate(R.id.action_nav_home_to_user_settings)
    }

    private fun openDeveloperTools() {
        navController.navigate(R.id.action_nav_home_to_developer_tools)
    }

    private fun openSendReport() {
        navController.navigate(R.id.action_nav_home_to_send_report)
    }

    private fun openReleasenotes() {
        navController.navigate(R.id.action_nav_home_to_release_notes)
    }

    private fun openUserGuide() {
        navController.navigate(R.id.action_nav_home_to_user_guide)
    }

    private fun openUserPreferences() {
        navController.navigate(R.id.action_nav_home_to_user_settings)
    }

    private fun startDirectSpaceForUser(userId: String, startMeeting: Boolean = false) {
        // Wraps the user id as a single DirectSpaceInvitee of type USER_ID.
        createNewDirectSpace(listOf(DirectSpaceInvitee(userId, InviteeUserType.USER_ID)), startMeeting)
    }

    /**
     * Create a new direct space.
     */
    private fun createNewDirectSpace(
        invitees: Collection<DirectSpaceInvitee>,
        startMeeting: Boolean = false
    ) {
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed; with no session
        // nothing happens, and a result that is neither GetSpaceSuccess nor GetSpaceFailure is
        // ignored.
        lifecycleScope.launch {
            loginSession?.let { session ->
                val result = session.getDirectSpace(invitees)
                if (result is GetSpaceSuccess) {
                    startDirectSpace(result.space, startMeeting)
                } else if (result is GetSpaceFailure) {
                    showToast(R.string.failed_to_open_space)
                }
            }
        }
    }

    private fun startDirectSpace(space: Space, startMeeting: Boolean) {
        // With startMeeting, the options carry an OutgoingSpacesCall with auto-start and this
        // activity's referrer, and onSpaceSelectedForMeeting chooses its branch from that
        // conference type; otherwise the space simply opens.
        if (startMeeting) {
            onSpaceSelectedForMeeting(
                space,
                EnterMeetingOptions(
                    OutgoingSpacesCall(space),
                    autoStartMeeting = true,
                    referrer = referrer
                )
            )
        } else {
            launchSpaceActivity(space)
        }
    }

    /**
     * Notification that a space has been selected.
     */
    override fun onSpaceSelected(spaceId: String) {
        // Clears the dashboard search text; postValue delivers the value on the main thread
        // asynchronously.
        viewModel.spaceSearch.postValue("")
        goIntoSpace(spaceId)
    }

    /**
     * Notification that a space has been selected for a meeting. This is
     * called instead of [onSpaceSelected] when a space has been selected for a meeting.
     */
    override fun onSpaceSelectedForMeeting(space: Space, meetingOptions: EnterMeetingOptions) {
        val conferenceType = meetingOptions.conferenceType
        // Switches on the type enum, then casts to the matching class to take its first component
        // as the call id, so the enum and the class must agree or the cast throws. Any other type,
        // such as a non-call conference, opens the space with the options.
        when (conferenceType.conferenceType) {
            ConferenceType.OUTGOING_SPACES_CALL -> startActivity(
                createStartSpacesCallIntent(
                    space.identity
                )
            )

            ConferenceType.INCOMING_SPACES_CALL -> {
                val (ssonCallId) = conferenceType as IncomingSpacesCall
                startActivity(
                    createAcceptIncomingCallIntent(
                        CallType.SPACES,
                        ssonCallId,
                        space.identity
                    )
                )
            }

            ConferenceType.INCOMING_AURA_CALL -> {
                val (auraCallId) = conferenceType as IncomingAuraCall
                startActivity(
                    createAcceptIncomingCallIntent(
                        CallType.AURA,
                        auraCallId,
                        space.identity
                    )
                )
            }

            else -> launchSpaceActivity(space, meetingOptions = meetingOptions)
        }
    }

    /**
     * Notification that user has selected self entry.
     */
    override fun onSelfSpaceSelected() {
        enterMyPersonalMeetingRoom()
    }

    /**
     * Notification that user has requested to open space's settings screen.
     */
    override fun onSpaceSettings(space: Space?) {
        // loadSpace is true here, unlike onSpaceThirdPartyRoom, which passes false for a space
        // already known locally.
        space?.let { navigateToSpaceSettings(it.identity, true) }
    }

    /**
     * Notification that user has requested to change space's favorite flag.
     */
    override fun onSpaceFavorite(space: Space) {
        viewModel.toggleSpaceFavorite(space)
    }

    /**
     * Notification that user has requested to leave a space. We need to show confirmation dialog first.
     */
    override fun onSpaceLeave(space: Space?) {
        space?.let {
            showLeaveSpaceDialog(it)
        }
    }

    /**
     * Notification that user has requested to hide a space. We need to show confirmation dialog first.
     */
    override fun onSpaceHide(space: Space?) {
        // Nothing happens for a null space or one whose canHide is false.
        space?.let { if (space.canHide) showHideSpaceDialog(it) }
    }

    /**
     * Notification that user has requested to delete a space. We need to show confirmation dialog first.
     */
    override fun onSpaceDeleted(space: Space?) {
        // The view model decides whether deletion is allowed; the confirmed id comes back under
        // DELETE_SPACE_REQUEST.
        space?.let { if (viewModel.canDeleteSpace(it)) showDeleteSpaceDialog(it) }
    }

    private fun createNewGroupSpace(spaceName: String, invitees: Collection<Invitee>) {
        // The session is captured before launching, so the coroutine uses the session current at
        // request time; with no session the request is dropped. The call inside is the
        // three-argument overload.
        val session = loginSession ?: return
        lifecycleScope.launch { createNewGroupSpace(session, spaceName, invitees) }
    }

    override fun onNewSpaceRequest() {
        newGroupSpace.launch(null)
    }

    override fun onNewDirectRequest() {
        newDirectSpace.launch(null)
    }

    override fun onSpaceInviteRequest(spaceId: String) {
        // Reuses the new-group launcher with a space id as input, for inviting people into an
        // existing space.
        newGroupSpace.launch(spaceId)
    }

    override fun onSpaceJoinByPhone(spaceId: String) {
        // Does nothing when there is no session or the id is not known locally.
        loginSession?.let { session ->
            session.spaceById(spaceId)?.let { space ->
                openJoinByPhone(space)
            }
        }
    }

    override fun onSpaceJoinSpacesRoom(space: Space) {
        startSpaceJoinPairingCodeActivity(space)
    }

    override fun onSpaceThirdPartyRoom(spaceId: String) {
        loginSession?.let { session ->
            session.spaceById(spaceId)?.let { space ->
                val accessCode = space.settings.thirdPartyRoomAccessCode

                // Only a non-empty access code opens settings, in third-party room mode and
                // without reloading the space.
                if ((accessCode != null) && accessCode.isNotEmpty()) {
                    navigateToSpaceSettings(space.identity, false, true)
                }
            }
        }
    }

    /**
     * Notification that user has selected a person to start a direct space conversation.
     */
    override fun onUserSelected(userId: String) {
        startDirectSpaceForUser(userId)
    }

    /**
     * Notification that user has selected a person to start a meeting in a direct space.
     */
    override fun onUserSelectedForMeeting(userId: String) {
        this.startDirectSpaceForUser(userId, true)
    }

    ///////////////////////
    // - Private Methods //
    ///////////////////////

    private fun openJoinByPhone(space: Space) {
        val conferenceId = space.conferenceId

        // Can only show join by phone if the space is a conference space
        if (!conferenceId.isNullOrEmpty()) {
            val intent = startJoinByPhoneActivityIntent(space)
            startActivity(intent)
        }
    }

    private fun clearIntent() {
        intent?.let { clearIntent(it) }
    }

    /**
     * Saves the action for replay. With no session, a saved user id starts a registered login
     * whose completion reaches onLoginFinished and then resumeIntentProcessing; without one,
     * StartingActivity takes over. With a session, the action waits for onWebsocketRecovered.
     */
    private fun handleNotReadyForAction(
        action: ExternalIntentAction,
        meetingOptions: EnterMeetingOptions,
        intentMeetingPassword: String?
    ) {
        log.debug("Not ready, so saving action for later: {}", action)
        savedIntentAction = action
        savedIntentMeetingOptions = meetingOptions
        savedIntentMeetingPassword = intentMeetingPassword

        if (loginSession == null) {
            if (currentUserManager.hasSavedUserId()) {
                viewModel.startLoginAsRegisteredUser()
            } else {
                lifecycleScope.launch { moveToStartingActivity(action) }
            }
        } else {
            log.warn("Already have a login session but the websocket is not active")
        }
    }

    private fun moveToStartingActivity(action: ExternalIntentAction) {
        log.debug("No saved user ID, so moving to StartingActivity")

        // TaskStackBuilder places StartingActivity's declared parent stack below it. Actions that
        // join a space forward their link and themselves as MEETING_URL and INTENT_ACTION; any
        // other action starts it without extras.
        val intentBuilder = TaskStackBuilder.create(this)
        val startingIntent = Intent(this, StartingActivity::class.java)
        // Only space-joining actions are forwarded, with their link.
        if (action.actionInvolvesJoiningSpace()) {
            startingIntent.putExtra("MEETING_URL", action.uri)
            startingIntent.putExtra("INTENT_ACTION", action)
        }
        intentBuilder.addNextIntentWithParentStack(startingIntent).startActivities()
    }

    private fun processExternalIntent(intent: Intent) {
        log.debug("Received {} from {}", intent, referrer)

        val action: ExternalIntentAction = intent.externalIntentAction

        // Unknown actions are ignored and the intent is left uncleared.
        if (action is UnknownAction) { // No action
            return
        }

        // A URI that matched no action can still name an environment. Example: link environment E
        // and main session environment M different from E gives differentEnvironmentPassed true,
        // so the auxiliary session is asked for; a null E uses the main session. With no such
        // session the activity finishes, otherwise a guest session is signed out.
        if (action is UnmatchedUriAction) {
            lifecycleScope.launch { showToast("Invalid spaces URL") }
            val environment = action.environment
            // Try and get a session for the environment that the URL references
            val differentEnvironmentPassed = environment != null && environment != loginSession?.environment
            val loginSessionForEnvironment =
                currentUserManager.getLoginSession(differentEnvironmentPassed)

            if (loginSessionForEnvironment == null) {
                finish()
            } else {
                signOutIfGuestUser(loginSessionForEnvironment)
            }
            return
        }

        // Options come from the intent's MEETING_OPTIONS or are built from the action; the
        // intent's password is read separately.
        val meetingOptions = getMeetingOptions(intent, action)

        val intentMeetingPassword = intent.getMeetingPassword

        // Without a main session the action is saved and login or onboarding is started.
        if (loginSession == null) {
            handleNotReadyForAction(action, meetingOptions, intentMeetingPassword)
        } else {
            // A URI action for another environment is handed off and never run against the main
            // session.
            if (action is UriIntentAction) {
                val actionEnvironment = action.environment
                if (actionEnvironment != null && actionEnvironment != loginSession?.environment) {
                    processExternalIntentForForeignEnvironment(intent, action, actionEnvironment)
                    return
                }
            }

            // Copied to a local so the call below sees a single session.
            val session = loginSession
            if (session == null) {
                log.error("Trying to process {} while not logged in", intent)
                return
            }

            processExternalIntentAction(
                session,
                action,
                // Guest sessions always start the meeting automatically
                if (session.isGuestUser()) meetingOptions.withAutoStartEnabled() else meetingOptions,
                intentMeetingPassword,
            )
        }
    }

    /**
     * Perform an action against a particular login session
     * @param loginSession Which session does this action refer too
     * @param action       Action to execute
     */
    private fun processExternalIntentAction(
        loginSession: LoginSession,
        action: ExternalIntentAction,
        meetingOptions: EnterMeetingOptions,
        intentMeetingPassword: String?
    ) {
        // The intent and the saved fields are cleared first, so neither onResume nor
        // resumeIntentProcessing runs this action again, even when it is refused below.
        clearIntent()
        savedIntentAction = null
        savedIntentMeetingOptions = null
        savedIntentMeetingPassword = null

        // isGuestUser checks the main session, not the loginSession parameter.
        if (isGuestUser && action is ShareWithSpaceIntentAction) {
            // Sharing with a space requires a signed-in user
            lifecycleScope.launch { showToast(R.string.sign_in_required_description) }
            return
        }

        viewModel.registerLoginSessionListenersIfTheyWereNotRegisteredAtInit()

        if (action is JoinSpaceAction) {
            val spaceId = action.spaceId
            // The intent's password wins over the action's; null or empty means nothing is stored.
            // Example: intent password null and action password "x" stores "x" for spaceId.
            val meetingPassword = intentMeetingPassword ?: action.meetingPassword
            if (!meetingPassword.isNullOrEmpty()) {
                loginSession.addSpacePassword(spaceId, meetingPassword)
            }
            processExternalIntentOnSpaceId(loginSession, spaceId, meetingOptions)
        } else if (action is ViewChatMessageAction) {
            processJoinSpaceAction(action)
        } else if (action is JoinPersonalMeetingRoomAction) {
            // Auxiliary follows the session's login type; the password is stored under the
            // operation's idForPassword rather than under a space id.
            val personalMeetingRoomWithOptions = EnterPersonalMeetingRoomOperation(
                action.meetingRoomUserId,
                meetingOptions,
                auxiliary = loginSession.loginType == LoginType.AUXILIARY
            )
            val meetingPassword = intentMeetingPassword ?: action.meetingPassword
            if (!meetingPassword.isNullOrEmpty()) {
                loginSession.addSpacePassword(
                    personalMeetingRoomWithOptions.idForPassword,
                    meetingPassword
                )
            }
            enterPersonalMeetingRoom(personalMeetingRoomWithOptions)
        } else if (action is AcceptInvitationAction) {
            // Hands the invitation to GroupSpaceActivity with the session kind, the options and
            // the password chosen with the same precedence as above.
            startActivity(
                Intent(this, GroupSpaceActivity::class.java)
                    .setAction("com.jaltatia.spaces.ENTER_ACCEPT_INVITATION")
                    .putExtra("AUXILIARY_SESSION", loginSession.loginType == LoginType.AUXILIARY)
                    .putExtra("INVITATION_ID", action.inviteId)
                    .putExtra("MEETING_OPTIONS", meetingOptions)
                    .putExtra("MEETING_PASSWORD", intentMeetingPassword ?: action.meetingPassword)
            )
        } else if (action is ShowDashboardAction) {
            handleNoSpace()
        } else if (action is DialAuraNumberAction) {
            // When the dialpad is disabled for this user, the action is dropped with an error log.
            if (viewModel.getDialpadEnabledForUser()) {
                // Set the string to dial before we even navigate away from whatever is being shown
                // to the user currently
                dialpadViewModel.dialString = action.phoneNumber
                lifecycleScope.launch { navigateToDialpad() }
            } else {
                log.error("Received Aura Calling URI when Aura Calling is disabled")
            }
        } else if (action is ChatWithUserAction) {
            // Chat and call lookups run on Dispatchers.Default through the helpers below.
            chatWithUser(loginSession, action.userAddress)
        } else if (action is CallAuraNumberAction) {
            val intent = createStartAuraCallIntent(action.phoneNumber)
            startActivity(intent)
        } else if (action is CallSpacesUserAction) {
            callUserWithSpaces(loginSession, action.userAddress)
        } else if (action is ViewPostAction) {
            startPostActivity(action.postId)
        } else if (action is ViewTaskAction) {
            startTaskActivity(action.taskId)
        } else if (action is ShowCalendarTabAction) {
            lifecycleScope.launch { navigateToCalendarTab() }
        } else if (action is ExternalTargetableIntentAction) {
            // Only the share subtype of targetable actions is handled; other subtypes do nothing.
            if (action is ShareWithSpaceIntentAction) {
                handleShareWithSpaceAction(action)
            }
        }
    }

    private fun chatWithUser(loginSession: LoginSession, username: String) {
        // Runs chatWithUserInternal on Dispatchers.Default in lifecycleScope, so it stops if the
        // activity is destroyed; callUserWithSpaces below does the same for calls.
        lifecycleScope.launch(Dispatchers.Default) {
            chatWithUserInternal(loginSession, username)
        }
    }

    private fun callUserWithSpaces(loginSession: LoginSession, username: String) {
        lifecycleScope.launch(Dispatchers.Default) {
            callUserWithSpacesInternal(loginSession, username)
        }
    }

    /**
     * Enter the space with the given ID, optionally showing a particular message.
     * @param loginSession Which session have the space
     * @param spaceId      Space identifier
     */
    private fun processExternalIntentOnSpaceId(
        loginSession: LoginSession,
        spaceId: String,
        meetingOptions: EnterMeetingOptions,
        messageId: String? = null
    ) {
        log.debug("processExternalIntentOnSpaceId: joinSpaceById {}, msg {}", spaceId, messageId)

        // A locally known space opens at once with the message id; an unknown one is fetched by
        // enterSpaceById, whose operation carries no message id.
        val space = loginSession.spaceById(spaceId)
        val auxiliarySession = loginSession.loginType == LoginType.AUXILIARY

        if (space == null) {
            log.debug("processExternalIntentOnSpaceId: no space for spaceId {}", spaceId)
            enterSpaceById(
                EnterRegularSpaceOperation(
                    spaceId = spaceId,
                    meetingOptions = meetingOptions,
                    auxiliary = auxiliarySession,
                ), loginSession
            )
        } else {
            log.debug("processExternalIntentOnSpaceId: Trying to enter {}", space.summary)
            lifecycleScope.launch {
                launchSpaceActivity(
                    space, meetingOptions = meetingOptions,
                    messageId = messageId,
                    auxiliary = auxiliarySession,
                )
            }
        }
    }

    /**
     * Enters the locally known space, or fetches it from the server first.
     */
    internal fun enterSpaceById(operation: EnterRegularSpaceOperation, loginSession: LoginSession) {
        // Runs in the view model's scope on Dispatchers.Default, so it is tied to the view model
        // rather than to lifecycleScope. The local lookup uses the main session and the fetch uses
        // the session passed in; launchSpaceActivity moves the launch onto lifecycleScope.
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            spaceById(operation.spaceId)?.let { space ->
                launchSpaceActivity(
                    space,
                    operation.initialTab,
                    operation.meetingOptions,
                    auxiliary = operation.auxiliary
                )
                return@launch
            }

            // A fetch failure reports the error and signs out a guest session; any other result
            // does nothing.
            when (val result = loginSession.fetchSpaceBasic(operation.spaceId)) {
                is GetSpaceSuccess -> {
                    launchSpaceActivity(
                        result.space,
                        operation.initialTab,
                        operation.meetingOptions,
                        auxiliary = operation.auxiliary
                    )
                }
                is GetSpaceFailure -> {
                    handleSpaceErrorResponse(result.errorCode)
                    signOutIfGuestUser(loginSession)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Enters the space of a chat message, unless the message was sent by the current user.
     * @param action Message action containing the space ID and message ID
     */
    private fun processJoinSpaceAction(action: ViewChatMessageAction) {
        if (action.senderMatchesId(myId)) {
            log.debug("Ignoring message from self")
        } else {
            processExternalIntentOnSpaceId(
                loginSession!!,
                action.spaceId, EnterMeetingOptions(), action.messageId
            )
        }
    }

    private fun enterMyPersonalMeetingRoom() {
        // Copied once; the same warning is logged whether the session or its personal meeting room
        // is missing, otherwise the room launches in lifecycleScope.
        val session = loginSession

        if (session == null) {
            log.warn("Tried to enter user's PMR when it is not known")
        } else {
            val personalMeetingRoom = session.personalMeetingRoom
            if (personalMeetingRoom == null) {
                log.warn("Tried to enter user's PMR when it is not known")
            } else {
                lifecycleScope.launch { this@MainActivity.launchGroupSpace(personalMeetingRoom) }
            }
        }
    }

    private fun enterPersonalMeetingRoom(personalMeetingRoomWithOptions: EnterPersonalMeetingRoomOperation) {
        lifecycleScope.launch {
            this@MainActivity.launchGroupSpaceForPersonalMeetingRoom(
                personalMeetingRoomWithOptions
            )
        }
    }

    private fun processExternalIntentForForeignEnvironment(
        intent: Intent,
        action: UriIntentAction,
        environment: SpacesEnvironment
    ) {
        // When auxiliary guest login is off, the intent is cleared and getIntent is set to null,
        // so onResume's null check skips it afterwards.
        when (preferences.auxiliaryGuestLoginSupported) {
            false -> {
                log.debug("Skipping processing of Intent for foreign environment {}", environment)
                clearIntent(intent)
                setIntent(null)
            }
            else -> {
                log.debug("Detected foreign environment {}, starting guest login", environment)

                lifecycleScope.launch(Dispatchers.Default) {
                    // The guest login runs on Dispatchers.Default. The work that follows it is
                    // switched back to the main thread.
                    val loginSession = currentUserManager.loginAsAuxiliaryGuestUser(environment)
                    // Options and password are read from the original intent; the action then runs
                    // on the main thread against the new auxiliary session.
                    if (loginSession != null) {
                        val meetingOptions = getMeetingOptions(intent, action)
                            .withAutoStartEnabled() // ALWAYS enable auto-start for auxiliary logins
                        val meetingPassword: String? = intent.getMeetingPassword
                        withContext(Dispatchers.Main) {
                            processExternalIntentAction(loginSession, action, meetingOptions, meetingPassword)
                        }
                    } else {
                        log.warn("Failed to start auxiliary login session")
                        // Failure handling runs on the main thread because it shows a toast.
                        withContext(Dispatchers.Main) { handleAuxiliaryLoginFailure() }
                    }
                }
            }
        }
    }

    /*
            error handling and meeting failure broadcast
     */
    private fun handleAuxiliaryLoginFailure() {
        // The guest login to the link's environment failed: the meeting it asked for fails.
        sendMeetingFailedBroadcastDelegate()
        showToast(R.string.failed_to_open_space)
    }

    /**
     * Called from background coroutines by enterSpaceById and processJoinGroupSpaceForMeeting: the
     * broadcast is sent right away, and the toast is posted through lifecycleScope onto the main
     * thread.
     */
    internal fun handleSpaceErrorResponse(code: SpacesApiErrorCode?) {

        sendMeetingFailedBroadcastDelegate()
        lifecycleScope.launch {
            displaySpaceError(code!!)
        }
    }

    private fun displaySpaceError(code: SpacesApiErrorCode) {
        // Three codes get their own message; OTHER and every remaining code show the generic
        // failed-to-open text.
        when (code) {
            SpacesApiErrorCode.MEMBER_ONLY_SPACE -> showToast(R.string.access_denied)
            SpacesApiErrorCode.PERMISSION_DENIED -> showToast(R.string.permission_denied_note)
            SpacesApiErrorCode.MAX_PARTICIPANTS_LIMIT_REACHED -> showToast(R.string.max_participants_limit_reached)
            SpacesApiErrorCode.OTHER ->
                showToast(R.string.failed_to_open_space)

            else -> showToast(R.string.failed_to_open_space)
        }
    }

    fun handleShareWithSpaceAction(action: ShareWithSpaceIntentAction) {
        // Requires a main session, read once into a local.
        val session = loginSession!!

        // When the session's settings deny attachments, a share without text is refused; a share
        // that has text goes ahead under the same policy.
        if (session.settings.denyAttachments && action.text == null) {
            lifecycleScope.launch { showToast(R.string.company_policy_file_uploads_disabled) }
            return
        }

        // With no target space the user picks one in ChooseTargetActivity, which receives the
        // action; a given target is opened for sharing on Dispatchers.Default.
        val spaceId = action.targetSpaceId
        if (spaceId == null) {
            val intent = Intent(this, ChooseTargetActivity::class.java)
                .putExtra("INTENT_ACTION", action)

            startActivity(intent)
        } else {
            lifecycleScope.launch(Dispatchers.Default) {
                openSpaceForShare(session, spaceId, action)
            }
        }
    }

    private fun launchSpaceActivity(
        space: Space,
        initialTabType: SpaceTabType? = null,
        meetingOptions: EnterMeetingOptions? = null,
        messageId: String? = null,
        auxiliary: Boolean = false,
    ) {
        // Always launches through lifecycleScope, so callers on background dispatchers get the
        // launch on the main thread, and nothing starts after the activity is destroyed.
        lifecycleScope.launch {
            runLaunchSpaceActivity(
                this@MainActivity,
                space,
                meetingOptions,
                initialTabType,
                messageId,
                auxiliary
            )
        }
    }

    private fun navigateToDialpad() {
        // Commits pending fragment transactions first so the nav host's child fragments are
        // present. Acts only when the first child is a BottomNavigationFragment; otherwise nothing
        // navigates, though processExternalIntentAction has already set the dial string.
        supportFragmentManager.executePendingTransactions()

        supportFragmentManager.primaryNavigationFragment?.let { primaryNavigationFragment ->
            primaryNavigationFragment.childFragmentManager.fragments[0]
                .let { navigationFragment ->
                    if (navigationFragment is BottomNavigationFragment) {
                        navigationFragment.navigateToDialpad()
                    }
                }
        }
    }

    private fun navigateToSpaceSettings(
        spaceId: String,
        loadSpace: Boolean,
        thirdPartyRoomMode: Boolean = false
    ) {
        // These keys are the arguments of the nav_space_settings destination.
        val args = bundleOf(
            "SPACE_ID" to spaceId,
            "LOAD_SPACE" to loadSpace,
            "THIRD_PARTY_ROOM_MODE" to thirdPartyRoomMode
        )

        navController.navigate(R.id.nav_space_settings, args)
    }

    private fun navigateToCalendarTab() {
        // Same lookup as navigateToDialpad: pending transactions are committed, then only a
        // BottomNavigationFragment first child is switched to the calendar.
        supportFragmentManager.executePendingTransactions()

        supportFragmentManager.primaryNavigationFragment?.let { navigationFragment ->
            navigationFragment.childFragmentManager.fragments[0].let { navFragment ->
                if (navFragment is BottomNavigationFragment) {
                    navFragment.navigateToCalendar()
                }
            }
        }
    }

    // Equinox detection checker.
    private fun checkEquinox() {
        // Runs only when online and not a guest; the test is repeated here because this can run
        // after a delay or from a login callback.
        if (isOnline && !isGuestUser) {
            if ((equinox.needNotification())) {
                log.info("Need Equinox notification")
                notifyEquinox()
            }
        }
    }

    private fun notifyEquinox() {
        lifecycleScope.launch { notifyEquinoxInternal() }
    }

    private fun notifyEquinoxInternal() {
        // The field test keeps a second dialog from opening while one is shown, and online state
        // is checked again at display time. Both buttons call setNotificationShown; dismissing
        // without a button only resets the field.
        if (notifyEquinoxDialog == null && isOnline) {
            val theMessage = getString(R.string.equinox_detected)
            notifyEquinoxDialog = AlertDialog.Builder(
                this
            )
                .setTitle(R.string.configuration_updated)
                .setMessage(theMessage)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.preferences) { _: DialogInterface?, _: Int ->
                    // Preference option chosen, mark displayed and open Preferences
                    equinox.setNotificationShown()
                    openSettingsActivity()
                    notifyEquinoxDialog = null
                }
                .setNegativeButton(R.string.got_it) { _: DialogInterface?, _: Int ->
                    // User chose Got It, so close and never display again
                    equinox.setNotificationShown()
                    notifyEquinoxDialog = null
                }
                .setOnDismissListener { notifyEquinoxDialog = null }
                .show()
        }
    }

    /**
     * Example: an intent without MEETING_OPTIONS for an action whose shouldAutoStartMeeting is
     * true gives options with autoStartMeeting true and this activity's referrer.
     */
    private fun getMeetingOptions(
        intent: Intent, action: ExternalIntentAction
    ): EnterMeetingOptions {
        val meetingOptions = intent.enterMeetingOptions

        // Create meeting options if there weren't any in the intent
        return meetingOptions ?: EnterMeetingOptions(
            autoStartMeeting = action.shouldAutoStartMeeting,
            referrer = referrer
        )
    }

    /**
     * Open space if it is in the local list, otherwise handle as if there is no space.
     */
    private fun goIntoSpace(spaceId: String) {
        // An unknown id goes to handleNoSpace, which signs out a guest user.
        spaceById(spaceId)?.let { launchSpaceActivity(it) }
            ?: handleNoSpace()
    }

    /**
     * Process intent to join group space for meeting.
     */
    private fun processJoinGroupSpaceForMeetingIntent(intent: Intent) {
        // Get the ID of the group space we have been asked to join a meeting in, we can't handle what they have asked for
        // if we don't have this.
        val spaceId = intent.getSpaceId()
        // isAuxiliary picks the session; without one the method returns and the intent stays
        // uncleared. Otherwise the fetch runs on Dispatchers.Default, and the intent is cleared at
        // once, before the fetch completes.
        val loginSession = currentUserManager.getLoginSession(intent.isAuxiliary)
        if (loginSession == null) {
            return
        }
        lifecycleScope.launch(Dispatchers.Default) {
            processJoinGroupSpaceForMeeting(this@MainActivity, loginSession, spaceId)
        }
        clearIntent()
    }

    /**
     * Function to show leave space dialog fragment.
     */
    private fun showLeaveSpaceDialog(space: Space) {
        // The last argument tells the dialog whether the space belongs to the auxiliary session.
        supportFragmentManager.showLeaveSpaceDialogFragment(
            space.identity, space.title,
            space.loginType == LoginType.AUXILIARY
        )
    }

    /**
     * Function to show hide space dialog fragment.
     */
    private fun showHideSpaceDialog(space: Space) {
        val directSpaceTitle = space.directSpaceTitle
        supportFragmentManager.showHideSpaceDialogFragment(
            space.identity,
            directSpaceTitle, directSpaceTitle
        )
    }

    /**
     * Notification that a request to hide a space has been confirmed.
     */
    private fun onHideSpaceConfirmed(spaceId: String?) {
        // A null or unknown id hides nothing.
        spaceById(spaceId)?.let { viewModel.hideSpace(it) }
    }

    /**
     * Function to show delete space dialog fragment.
     */
    private fun showDeleteSpaceDialog(space: Space) {
        supportFragmentManager.showDeleteSpaceDialogFragment(space)
    }

    /**
     * Notification that a request to delete a space has been confirmed.
     */
    private fun handleDeleteSpaceConfirmationResult(result: Bundle) {
        // A missing DELETE_SPACE_CONFIRMED id means nothing is deleted.
        result.getString("DELETE_SPACE_CONFIRMED")?.let { spaceId ->
            viewModel.deleteSpaceById(spaceId)
        }
    }

    /**
     * Notification that the user has made their choice on the new call they wish to keep.
     */
    private fun handleKeepCallOrWaitingRoomResult(result: Bundle) {
        val whichCall = result.whichCallToKeepResult
        // Only NEW_CALL acts: on Dispatchers.Default it waits for the current conference to
        // finish, then enters the new call's space as a non-call conference with auto-start, using
        // the session that matches the new space's auxiliary flag.
        if (whichCall == WhichCallToKeepResult.NEW_CALL) {
            lifecycleScope.launch(Dispatchers.Default) {
                conferenceManager.conference?.let { it.waitUntilFinished() }
                val createdNewCallOptions = EnterMeetingOptions(
                    NonCallConference,
                    autoStartMeeting = true
                )
                val operation = EnterRegularSpaceOperation(
                    result.newCallSpaceId,
                    createdNewCallOptions,
                    auxiliary = result.newCallSpaceAuxiliary
                )
                val session = currentUserManager.getLoginSession(result.newCallSpaceAuxiliary)!!
                enterSpaceById(operation, session)
            }
        }
    }

    private fun handleUserActionsRequestResponse(bundle: Bundle) {
        val action = bundle.userAction
        // Any value not listed throws IllegalStateException.
        when (action) {
            UserActionsDialogFragment.UserActionsItem.SIGN_OUT -> logoutConfirmation()
            UserActionsDialogFragment.UserActionsItem.DEVELOPER_OPTIONS -> openDeveloperTools()
            UserActionsDialogFragment.UserActionsItem.USER_PREFERENCES -> openUserPreferences()
            UserActionsDialogFragment.UserActionsItem.USER_GUIDE -> openUserGuide()
            UserActionsDialogFragment.UserActionsItem.RELEASE_NOTES -> openReleasenotes()
            UserActionsDialogFragment.UserActionsItem.FEEDBACK -> openSendReport()
            else -> throw IllegalStateException("Unexpected value: $action")
        }
    }

    /**
     * Notification that user has confirmed he/she wants to leave space.
     */
    private fun onLeaveSpaceConfirmed(spaceId: String?) {
        // Needs both the space and the current user; if either is missing, nobody is removed.
        spaceById(spaceId)?.let { space -> me?.let { me -> this.removeSpaceUser(space, me) } }
    }

    protected fun removeSpaceUser(space: Space, user: LoganUserInfo) {
        viewModel.removeSpaceUser(space, user)
    }

    private fun startSpaceJoinPairingCodeActivity(space: Space) {
        // The space id and its session kind go to the pairing-code screen as extras.
        val intent = Intent(this, SpacesJoinPairingCodeActivity::class.java)
            .putExtra("SPACE_ID", space.identity)
            .putExtra("AUXILIARY_SESSION", space.loginType == LoginType.AUXILIARY)

        startActivity(intent)
    }

    private fun startPushNotifications() {
        // Runs on Dispatchers.IO. The outcome comes from Play Services availability, not from the
        // manager's callback. The dialog is skipped if the activity is finishing or destroyed or
        // if it was already shown, and otherwise it is shown on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // The manager reports no result: Play Services' availability tells the one failure
            // this screen acts on.
            pushNotificationManager.startPushNotifications {}
            val resultCode = if (isGooglePlayServicesAvailable()) PushNotificationSubscriptionResultCode.SUCCESS
                else PushNotificationSubscriptionResultCode.FAILED_PLAY_SERVICES_NOT_AVAILABLE
            if (this@MainActivity.isFinishing || this@MainActivity.isDestroyed) {
                return@launch
            }
            if (resultCode == PushNotificationSubscriptionResultCode.FAILED_PLAY_SERVICES_NOT_AVAILABLE &&
                !this@MainActivity.playServicesUnavailableDialogAlreadyShown
            ) {
                withContext(Dispatchers.Main) {
                    showPlayServicesUnavailableForPush(this@MainActivity)
                }
            }
        }
    }

    internal fun signOutIfGuestUser(loginSession: LoginSession) {
        // Signs out only the session of this login type, and only when it is a guest session.
        if (loginSession.isGuestUser()) {
            currentUserManager.signOut(loginSession.loginType)
        }
    }
}

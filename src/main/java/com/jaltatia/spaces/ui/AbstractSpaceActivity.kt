/*
 * Base screen for a space: a toolbar, a tab strip and a ViewPager2 of tab fragments, driven by a
 * SpaceActivityViewModel that subclasses supply along with the tab adapter and the current space.
 * onCreate binds the views, wires the pager and tabs, starts a background login when there is no
 * session but a saved user, and creates the minimized conference host. It then registers observers
 * and asks the view model to enter the space from the Intent; later Intents take the same path
 * through onNewIntent. The view model answers with events, toolbar data, action bar visibility,
 * retry prompts and intents to process, which the activity turns into navigation, toasts and
 * dialogs. The activity also forwards key presses to registered listeners, passes member-menu
 * actions to the conference or the API, and refreshes the options menu when the conference or the
 * network changes.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.ui.direct.launchDirectSpace
import com.jaltatia.spaces.ui.group.launchGroupSpace
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.android.spaces.utilities.isClearedIntent
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.setFragmentResultListener
import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.UserPhoneNumber
import com.jaltatia.spaces.call.CallManager
import com.jaltatia.spaces.call.PhoneCallMaker
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.ConferenceState
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.incomingCallId
import com.jaltatia.spaces.conference.ui.ConferenceHostFactory
import com.jaltatia.spaces.conference.ui.MinimizedConferenceHost
import com.jaltatia.spaces.device.DeviceCapabilities
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginListener
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.model.external.sendEmailIntent
import com.jaltatia.spaces.platform.ConferenceManagerListener
import com.jaltatia.spaces.platform.launchVantageConnectCalendar
import com.jaltatia.spaces.ui.group.showRemoveParticipantDialogFragment
import com.jaltatia.spaces.ui.report.SendReportActivity
import com.jaltatia.spaces.ui.space.member.SpaceMemberMenuListener
import com.jaltatia.spaces.util.summarize
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.android.support.DaggerAppCompatActivity
import io.zang.spaces.api.LoganAPI
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Three access-related error codes get specific messages; every other code, including ones added
 * later, falls back to the generic failed-to-open text.
 */
private fun SpacesApiErrorCode.getErrorMessageId(): Int =
    when (this) {
        SpacesApiErrorCode.MEMBER_ONLY_SPACE -> R.string.access_denied
        SpacesApiErrorCode.PERMISSION_DENIED -> R.string.permission_denied_note
        SpacesApiErrorCode.MAX_PARTICIPANTS_LIMIT_REACHED -> R.string.max_participants_limit_reached
        else -> R.string.failed_to_open_space
    }

/**
 * Helper function that resets the Intent extras and flags while keeping the space id (used to specify which space to join).
 * Resetting the Intent is useful when space join fails, so that reattaching to the Activity does not repeat the failed join.
 */
internal fun Intent.clearIntentKeepingSpaceId() {
    // When the Intent has no SPACE_ID extra, the extras become an empty Bundle, so the cleared
    // Intent names no space at all.
    val spaceId = extras?.getString("SPACE_ID")
    replaceExtras(spaceId?.let { bundleOf("SPACE_ID" to spaceId) } ?: Bundle())
    // Clearing the action means a later processIntent call on this same Intent matches no branch,
    // so a share is never handled twice.
    action = ""
    data = null
    flags = 0
}

/**
 * Convenience method for extracting the [ShareWithSpaceData] object from Intent. Handles API 33 deprecation.
 */
@Suppress("DEPRECATION")
internal fun Intent.getShareWithSpaceDataExtra() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From TIRAMISU on, the typed overload is used; older versions use the untyped call and a
        // cast. Either way the result is null when the extra is absent.
        getParcelableExtra("SHARE_WITH_SPACE_DATA", ShareWithSpaceData::class.java)
    } else {
        getParcelableExtra("SHARE_WITH_SPACE_DATA") as ShareWithSpaceData?
    }

internal fun Context.navigateToChat(space: Space) {
    // Direct and group spaces use different launchers; both open on the chat tab.
    if (space.isDirect)
        launchDirectSpace(space.identity, initialTabType = SpaceTabType.CHAT_TAB)
    else
        launchGroupSpace(space.identity, initialTabType = SpaceTabType.CHAT_TAB)
}

abstract class AbstractSpaceActivity<T : AbstractSpaceTabPagerAdapter> :
    DaggerAppCompatActivity(),
    ConferenceManagerListener,
    KeyPressNotifier,
    LoginListener,
    SpaceMemberMenuListener,
    ToolbarHost {

    /**
     * A copy-on-write set lets listeners register or unregister while onKeyUp or onKeyDown is
     * iterating, keeps insertion order, and stores a listener added twice only once.
     */
    private val keyPressListeners = CopyOnWriteArraySet<KeyPressListener>()

    /**
     * Read from the view model on every access, so it is null until the view model holds a
     * session; onCreate and onResume both check for that case.
     */
    protected val loginSession: LoginSession?
        get() = viewModel.loginSession

    protected val hasConference: Boolean
        get() = conferenceHost.hasConference

    protected val hasActiveConference: Boolean
        get() = conferenceHost.hasActiveConference

    protected val conference: Conference?
        get() = conferenceHost.conference

    protected val networkAvailable: Boolean
        get() = networkStatusMonitor.connectivityLiveData.value

    @Inject
    protected lateinit var api: LoganAPI

    @Inject
    protected lateinit var callManager: CallManager

    @Inject
    protected lateinit var capabilities: DeviceCapabilities

    @Inject
    protected lateinit var conferenceHostFactory: ConferenceHostFactory

    @Inject
    internal lateinit var conferenceManager : ConferenceManager

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @Inject
    protected lateinit var networkStatusMonitor: NetworkStatusMonitor

    @Inject
    protected lateinit var phoneCallMaker: PhoneCallMaker

    protected val log: Logger = LoggerFactory.getLogger(objectIdentity)

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreate from the factory; hasConference, hasActiveConference and conference all read
     * it, so they must not be used before onCreate has run.
     */
    internal lateinit var conferenceHost: MinimizedConferenceHost

    protected lateinit var floatingActionButton: FloatingActionButton

    protected lateinit var tabLayout: TabLayout

    protected lateinit var toolbar: Toolbar

    protected lateinit var viewPager: ViewPager2

    abstract protected val tabsAdapter: T
    abstract val shouldShowToolbar: Boolean

    internal abstract val viewModel: SpaceActivityViewModel

    /**
     * Maps the pager's current page to a tab type; an out-of-range position yields the first tab,
     * through indexToType.
     */
    protected val currentTab: SpaceTabType
        get() = tabsAdapter.indexToType(viewPager.currentItem)

    protected abstract val currentSpace: Space?

    override fun onAuthAskRetryGetUser() {
        super<LoginListener>.onAuthAskRetryGetUser()
    }

    override fun onLoginFinished(loginSession: LoginSession) {
        super<LoginListener>.onLoginFinished(loginSession)
    }

    override fun onLoginSessionStopping() {
        super<LoginListener>.onLoginSessionStopping()
    }

    override fun onWebsocketRecovered() {
        super<LoginListener>.onWebsocketRecovered()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        log.debug("onCreate: {} {}", savedInstanceState, intent.summarize())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_space)

        bindViews()
        setToolbar()
        setupViewPager()
        setupFloatingActionButton()

        // Only when there is no session but a saved user ID does login start. It runs on
        // Dispatchers.Default in the view model's scope, so it stays off the main thread and is
        // not cancelled when this activity instance is recreated.
        if (loginSession == null && currentUserManager.hasSavedUserId()) {

            viewModel.viewModelScope.launch(Dispatchers.Default) {
                log.debug("Triggering login because space activity started without a LoginSession")
                currentUserManager.loginAsRegisteredUser({}, null)
            }
        }

        // Created before the view model is asked to enter the space, so the conference getters are
        // usable by the time any event arrives.
        conferenceHost = conferenceHostFactory.createConferenceHost(this)
        registerForCallbacks()

        // Enter the space from the Intent unless a restored view model already holds one
        if (savedInstanceState == null || viewModel.spaceLiveData.value == null) {
            viewModel.enterSpaceFromIntent(intent)
        }
    }

    private fun bindViews() {
        toolbar = findViewById(R.id.toolbar)
        viewPager = findViewById(R.id.view_pager)
        tabLayout = findViewById(R.id.tab_layout)
        floatingActionButton = findViewById(R.id.fab)
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's navigation icon acts like the Back key, not like up navigation.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    protected open fun setupViewPager() {
        viewPager.adapter = tabsAdapter
        viewPager.setBackgroundColor(getColorCompat(R.color.message_list_background))

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Fires for swipes and for programmatic setCurrentItem calls alike, so the view model
            // learns of every tab change as a tab type.
            override fun onPageSelected(position: Int) {
                viewModel.onTabChanged(tabsAdapter.indexToType(position))
            }

            override fun onPageScrollStateChanged(state: Int) {
                // The keyboard is hidden once a scroll starts settling toward its final page, so a
                // text field in the tab being left does not keep the keyboard open.
                if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    viewPager.hideKeyboard()
                }
            }
        })

        // Each tab label comes from the adapter's tab type at that position, so the tab strip
        // always follows the adapter's tab order.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = getString(tabsAdapter.indexToType(position).nameRes)
        }.attach()

        // One page on each side of the current one is kept alive, so moving one step to a
        // neighbouring tab does not recreate its fragment.
        viewPager.offscreenPageLimit = 1
    }


    protected open fun setupFloatingActionButton() {
    }

    /**
     * Registers this activity with the conference manager, which onDestroy undoes. It also
     * subscribes to the view model's outputs, to connectivity and to the send-logs fragment
     * result, all tied to this activity's lifecycle.
     */
    protected open fun registerForCallbacks() {
        conferenceManager.addListener(this)

        viewModel.apply {
            // Events are collected for as long as the activity's lifecycle scope lives, which
            // covers the stopped state and not only the resumed one.
            lifecycleScope.launch { eventsFlow.collect { onEvent(it) } }
            askRetryConnectionLiveData.observe(this@AbstractSpaceActivity, ::handleAskRetryConnection)
            hideActionBarLiveData.observe(this@AbstractSpaceActivity, ::handleHideActionBar)
            intentToProcess.observe(this@AbstractSpaceActivity) { intent -> onIntentToProcess(intent) }
            toolbarData.observe(this@AbstractSpaceActivity) { data -> handleToolbarData(data) }
        }

        networkStatusMonitor.connectivityLiveData.observe(this) { networkConnected ->
            handleNetworkConnection(networkConnected)
        }

        // A fragment result under this key opens the report screen, prefilled with the network
        // error text.
        setFragmentResultListener("NETWORK_SEND_LOGS_REQUEST") { _, _ ->
            launchSendReportActivity(getString(R.string.network_error))
        }
    }

    private fun handleToolbarData(data: SpaceToolbarData) {
        setToolbarTitle(data.title)
        setToolbarSubtitle(data.subTitle)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs on every invalidateOptionsMenu call, which network changes and conference changes
        // trigger. The calendar item is visible only when the device reports the capability.
        menu.findItem(R.id.item_calendar).apply {
            isVisible = capabilities.vantageCalendar
            setOnMenuItemClickListener(this@AbstractSpaceActivity::handleCalendarSelected)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Note: Passing this activity to the CurrentUserManager class as a LoginListener. The
        // CurrentUserManager class is holding a strong reference to this activity! To prevent memory
        // leak, make sure to remove as a LoginListener in onPause.
        currentUserManager.addListener(this)

        // A missing session is only logged here; the screen keeps running, and the background
        // login from onCreate may still supply a session.
        if (loginSession == null) {
            log.warn("Resuming with no LoginSession")
        }
    }

    override fun onPause() {
        // Pairs with addListener in onResume, so login callbacks reach this activity only while it
        // is resumed and the manager's strong reference is released on pause.
        currentUserManager.removeListener(this)
        super.onPause()
    }

    override fun onDestroy() {
        // Pairs with addListener in registerForCallbacks.
        conferenceManager.removeListener(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        intent?.let {
            // Every new Intent goes to the view model, cleared or not; the cleared flag only
            // suppresses the log line.
            if (!it.isClearedIntent) {
                // Skip logging intents that were already cleared
                log.debug("Received {}", it.summarize())
            }
            viewModel.enterSpaceFromIntent(it)
        }
        super.onNewIntent(intent)
    }

    private fun handleNetworkConnection(networkConnected: Boolean) {
        invalidateOptionsMenu()
    }

    private fun onIntentToProcess(intent: Intent?) {
        intent?.let {
            // The Intent is processed first. It is then stripped down to its space ID and released
            // from the view model, so that observing it again cannot repeat the action.
            processIntent(it)
            intent.clearIntentKeepingSpaceId()
            viewModel.clearIntentToProcess()
        }
    }

    protected open fun processIntent(intent: Intent) {
        when (intent.action) {
            ACTION_SHARE_WITH_SPACE -> {
                // The share action requires a ShareWithSpaceData extra; an Intent without one
                // throws here.
                viewModel.handleShareWithSpaceAction(intent.getShareWithSpaceDataExtra()!!)
            }
        }
    }

    private fun onEvent(event: SpaceActivityEvent?) {
        event?.let {
            log.debug("Processing event {}", it)
            processEvent(it)
        }
    }

    /**
     * Open so subclasses can handle more event types. Both failure events show a toast and finish:
     * NoNetworkEvent uses the generic message, and FailedToOpenSpaceEvent uses a message mapped
     * from its error code. Events not listed here are ignored.
     */
    protected open fun processEvent(event: SpaceActivityEvent) {
        when (event) {
            is FinishSpaceActivity -> finish()
            is NoNetworkEvent -> handleFailedToOpenSpace()
            is FailedToOpenSpaceEvent -> handleFailedToOpenSpace(event.errorCode.getErrorMessageId())
            is StartConferenceEvent -> startConference(event.space, event.meetingOptions)
            is ChangeTabEvent -> viewPager.setCurrentItem(tabsAdapter.typeToIndex(event.tab), false)
            is ShowMessageEvent -> showMessage(event.message)
            else -> {}
        }
    }

    protected fun handleFailedToOpenSpace(@StringRes stringResId: Int = R.string.failed_to_open_space) {
        showToast(stringResId)
        finish()
    }

    protected fun setCurrentTab(tabType: SpaceTabType) {
        // A tab type the adapter does not hold would give index -1 from typeToIndex, so
        // containsItem is checked first and index 0 is used instead.
        val index = if (tabsAdapter.containsItem(tabType.id)) tabsAdapter.typeToIndex(tabType) else 0
        viewPager.setCurrentItem(index, false)
    }

    fun startConference(space: Space, meetingOptions: EnterMeetingOptions) {
        // The call manager is told the conference type's incoming-call ID before the conference
        // activity is started. Both steps run in this activity's lifecycle scope.
        lifecycleScope.launch {
            callManager.onStartingConference(meetingOptions.conferenceType.incomingCallId)
            this@AbstractSpaceActivity.startConferenceActivityToStartConference(space, meetingOptions)
        }
    }


    fun showMessage(message: MessageData) {
        // Messages are ignored until the view model holds a space. Each message type selects its
        // tab with a smooth scroll. Meeting, post and task messages also open a detail screen, and
        // post and task messages pass the view model's spaceId to that screen.
        if (!viewModel.hasSpace()) return
        when (message) {
            is ChatMessageData -> viewPager.setCurrentItem(tabsAdapter.typeToIndex(SpaceTabType.CHAT_TAB), true)
            is MeetingMessageData -> {
                viewPager.setCurrentItem(tabsAdapter.typeToIndex(SpaceTabType.MEETINGS_TAB), true)
                startMeetingDetailsActivity(message.meetingId)
            }
            is PostMessageData -> {
                viewPager.setCurrentItem(tabsAdapter.typeToIndex(SpaceTabType.POSTS_TAB), true)
                startPostOrTaskActivity(viewModel.spaceId, message.category, message.identity, false)
            }
            is TaskMessageData -> {
                viewPager.setCurrentItem(tabsAdapter.typeToIndex(SpaceTabType.TASKS_TAB), true)
                startPostOrTaskActivity(viewModel.spaceId, message.category, message.identity, false)
            }
        }
    }

    private fun updateToolbarFromAnyThread() {
        // Conference callbacks may come from any thread; lifecycleScope dispatches on the main
        // thread, where invalidateOptionsMenu must run.
        lifecycleScope.launch {
            updateToolbar()
        }
    }

    protected fun updateToolbar() {
        // Force the toolbar to invoke onPrepareOptionsMenu, where the options menu is updated.
        invalidateOptionsMenu()
    }


    private fun onConferenceStateChanged(newState: ConferenceState) {
        updateToolbarFromAnyThread()
    }

    protected fun setActionBarHidden(hidden: Boolean) {
        // The hidden state goes through the view model and comes back through
        // hideActionBarLiveData to handleHideActionBar, so a recreated activity reapplies it.
        viewModel.setActionBarHidden(hidden)
    }

    private fun handleHideActionBar(hidden: Boolean) {
        if (hidden)
            supportActionBar!!.hide()
        else
            supportActionBar!!.show()
    }

    protected open fun setToolbarTitle(title: CharSequence?) {
        // A null title falls back to the full app name.
        supportActionBar!!.title = title ?: getString(R.string.app_name_full)
    }

    protected open fun setToolbarSubtitle(subtitle: CharSequence?) {
        supportActionBar!!.subtitle = subtitle
    }

    private fun handleAskRetryConnection(askRetryConnection: Boolean) {
        // true shows the network error dialog and false dismisses it, so the dialog follows the
        // view model's state.
        if (askRetryConnection) {
            log.warn("Show Network Error dialog")
            supportFragmentManager.showNetworkErrorDialog()
        } else {
            supportFragmentManager.dismissNetworkErrorDialog()
        }
    }

    override fun registerKeyListener(keyListener: KeyPressListener) {
        keyPressListeners.add(keyListener)
    }

    override fun unregisterKeyListener(keyListener: KeyPressListener) {
        keyPressListeners.remove(keyListener)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // any stops at the first listener that returns true, in registration order; super receives
        // the key only when no listener consumes it. onKeyDown below works the same way.
        return keyPressListeners.any { keyListener ->
            keyListener.onKeyUp(keyCode)
        } || super.onKeyUp(keyCode, event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return keyPressListeners.any { keyListener ->
            keyListener.onKeyDown(keyCode)
        } || super.onKeyDown(keyCode, event)
    }

    /**
     * On a touch down, lets every fragment that is InputFieldFocusable handle the event
     * before it is dispatched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Only fragments held directly by this activity's fragment manager are checked, not
            // their child fragments, and the event is dispatched normally afterwards.
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment is InputFieldFocusable) {
                    fragment.handleInputFieldFocus(ev)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onNewConference(referrer: String) {
        updateToolbarFromAnyThread()

        // When the manager has no conference at the time of this callback, no state observer is
        // registered and only the toolbar is refreshed.
        conferenceManager.conference?.let { conference ->
            viewModel.viewModelScope.launch {
                val weakReference = WeakReference(this@AbstractSpaceActivity)
                // The observer is tied to this activity's lifecycle and is removed when it is
                // destroyed. It also holds only a weak reference to the activity.
                // It is registered from viewModelScope, which runs on the main thread as
                // observe requires.
                conference.conferenceState.observe(this@AbstractSpaceActivity) { state ->
                    weakReference.get()?.also { activity ->
                        activity.onConferenceStateChanged(state)
                    }
                }
            }
        }
    }

    override fun onCurrentConferenceCleared(auxiliary: Boolean) {
        updateToolbarFromAnyThread()
    }

    override fun showToolbar() {
        // Showing does nothing when the subclass disables the toolbar, while hideToolbar always
        // hides both the action bar and the tabs.
        if (shouldShowToolbar) {
            setActionBarHidden(false)
            tabLayout.visibility = View.VISIBLE
        }
    }

    override fun hideToolbar() {
        setActionBarHidden(true)
        tabLayout.visibility = View.GONE
    }

    // region SpaceMemberMenuListener implementation
    override fun onMemberAllowMute(member: Member) {
        // Member-menu conference actions go to the manager's current conference and are dropped
        // when there is none. Raise hand, lower hand and stop sharing act on the conference
        // without using the member argument.
        conferenceManager.conference?.run {
            allowUnmutePermission(member)
        }
    }

    override fun onMemberRaiseHand(member: Member) {
        conferenceManager.conference?.run {
            requestUnmutePermission()
        }
    }

    override fun onMemberLowerHand(member: Member) {
        conferenceManager.conference?.run {
            denyUnmutePermission()
        }
    }

    override fun onMemberStopSharing(member: Member) {
        conferenceManager.conference?.run {
            stopSharingScreen()
        }
    }

    override fun onMemberMakeAdmin(space: Space, member: Member) {
        // The role strings admin and member are sent to the API exactly as written.
        api.spaceSetUserRole(space, member.userInfo, "admin")
    }

    override fun onMemberMakeMember(space: Space, member: Member) {
        api.spaceSetUserRole(space, member.userInfo, "member")
    }

    override fun onMemberChat(member: Member) {
        startDirectSpaceForUser(member.userInfo)
    }

    override fun onMemberRemove(space: Space, member: Member) {
        removeMemberFromSpace(space, member)
    }

    override fun onMemberLeave(space: Space, member: Member) {
        leaveSpace(space)
    }

    override fun onMemberPhoneCall(phoneNumber: UserPhoneNumber) {
        phoneCallMaker.placePhoneCall(phoneNumber)
    }

    override fun onMemberSendEmail(emailAddress: String) {
        sendEmailIntent(this, emailAddress)
    }

    private fun startDirectSpaceForUser(memberUserInfo: LoganUserInfo) {
        lifecycleScope.launch(Dispatchers.Default) {
            // A missing session throws inside this coroutine, so this path needs a logged-in
            // session.
            val loginSession = loginSession!!
            // This runs off the main thread and needs a LoginSession. A failed lookup is logged and
            // shown as a toast; a success opens the direct space, back on the main thread.
            when (val getSpaceResult = loginSession.fetchDirectSpace(memberUserInfo.identity, memberUserInfo.isAnonymous)) {
                is GetSpaceFailure -> withContext(Dispatchers.Main) {
                    log.warn("Failed to fetch direct space: {}", getSpaceResult)
                    this@AbstractSpaceActivity.showToast(R.string.failed_to_open_space)
                }
                is GetSpaceSuccess -> withContext(Dispatchers.Main) {
                    this@AbstractSpaceActivity.launchDirectSpace(getSpaceResult.space)
                }
            }
        }
    }

    protected fun removeMemberFromSpace(space: Space, member: Member) {
        supportFragmentManager.showRemoveParticipantDialogFragment(
            member.userInfo.identity, member.userInfo.displayName,
            space.identity, space.title
        )
    }

    protected fun leaveSpace(space: Space) {
        // The auxiliary flag comes from the space's own login type and is passed on to the leave
        // dialog.
        val isAuxiliarySpace = space.loginType == LoginType.AUXILIARY
        supportFragmentManager.showLeaveSpaceDialogFragment(
            space.identity,
            space.title,
            auxiliary = isAuxiliarySpace
        )
    }
    // endregion

    /**
     * Opens the Vantage calendar when the calendar menu item is selected.
     */
    private fun handleCalendarSelected(item: MenuItem): Boolean {
        launchVantageConnectCalendar()
        return true
    }

    override fun onLoginSessionStoppedWithoutResuming() {
        // Finishes when the session stops without resuming.
        finish()
    }

    fun showToast(@StringRes textId: Int) {
        showToast(getString(textId))
    }

    protected fun showToast(@StringRes textId: Int, duration: Int) {
        showToast(getString(textId), duration)
    }

    fun showToast(text: String) {
        // Text-only toasts use the short duration.
        showToast(text, Toast.LENGTH_SHORT)
    }

    private fun launchSendReportActivity(message: String? = null) {
        // MESSAGE_TEXT is null when no message is given.
        val bundle = bundleOf("MESSAGE_TEXT" to message)
        startActivity(Intent(this, SendReportActivity::class.java).putExtras(bundle))
    }

    companion object {
        /**
         * The only Intent action that the base processIntent handles.
         */
        private const val ACTION_SHARE_WITH_SPACE = "com.jaltatia.spaces.SHARE_WITH_SPACE"
    }
}

/*
 * Hosts a group space as a tabbed screen with a toolbar menu, a floating action button and
 * banners, and runs the flow that takes the user from the space into a meeting. The view model's
 * LiveData feeds the observers registered in registerForCallbacks, which redraw the tabs, menu and
 * banners; `SpaceActivityEvent`s reach processEvent. Entering a meeting goes from
 * handleWaitingRoomActive to either a pre-meeting join fragment or a waiting room fragment in
 * `R.id.uc_main`, and each fragment reports back through a keyed fragment result. Only one of
 * these overlays is kept at a time, and the action bar stays hidden while one is shown. The
 * top-level extensions build the intents that open this activity and read their extras back.
 */
package com.jaltatia.spaces.ui.group

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast.LENGTH_LONG
import android.widget.Toast.LENGTH_SHORT
import androidx.activity.viewModels
import androidx.core.view.MenuCompat
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.getRootView
import com.jaltatia.android.spaces.utilities.resourceIdFromAttribute
import com.jaltatia.android.spaces.utilities.setFragmentResultListener
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.Meeting
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpacesApiErrorCode
import com.jaltatia.spaces.api.User
import com.jaltatia.spaces.api.WaitingRoomPartyOnlineListener
import com.jaltatia.spaces.api.json.Invitee
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.categoryCode
import com.jaltatia.spaces.conference.model.ConferenceButtonHandler
import com.jaltatia.spaces.conference.model.ConferenceType
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.NonCallConference
import com.jaltatia.spaces.conference.ui.JoinMeetingCancelledReason
import com.jaltatia.spaces.conference.ui.addPreMeetingJoinFragment
import com.jaltatia.spaces.conference.ui.joinMeetingCancelledReason
import com.jaltatia.spaces.conference.ui.isPreMeetingJoinFragmentVisible
import com.jaltatia.spaces.conference.ui.removePreMeetingJoinFragment
import com.jaltatia.spaces.conference.ui.showMissingConferencePermissionsDialogFragment
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.jaltatia.spaces.platform.ConferenceKey
import com.jaltatia.spaces.platform.mapConferenceKeycode
import com.jaltatia.spaces.ui.AbstractSpaceActivity
import com.jaltatia.spaces.ui.BaseTopicTabFragment
import com.jaltatia.spaces.ui.ConferencePinRequiredEvent
import com.jaltatia.spaces.ui.EndMeetingForAllDialogFragment
import com.jaltatia.spaces.ui.EndMeetingForAllDialogListener
import com.jaltatia.spaces.ui.EnterSpaceOperation
import com.jaltatia.spaces.ui.MainActivity
import com.jaltatia.spaces.ui.MeetingInteractionListener
import com.jaltatia.spaces.ui.SpaceActivityEvent
import com.jaltatia.spaces.ui.SpaceArchived
import com.jaltatia.spaces.ui.SpaceDeleted
import com.jaltatia.spaces.ui.SpaceRoleChanged
import com.jaltatia.spaces.ui.SpaceTabType
import com.jaltatia.spaces.ui.SpacesJoinPairingCodeActivity
import com.jaltatia.spaces.ui.UnderToolbarBanner
import com.jaltatia.spaces.ui.UpdateTabsEvent
import com.jaltatia.spaces.ui.WaitingRoomActiveEvent
import com.jaltatia.spaces.ui.WaitingRoomResult
import com.jaltatia.spaces.ui.WhichCallToKeepResult
import com.jaltatia.spaces.ui.askUserWhichCallToKeep
import com.jaltatia.spaces.ui.buildPersistentBanner
import com.jaltatia.spaces.ui.createPost
import com.jaltatia.spaces.ui.createTask
import com.jaltatia.spaces.ui.newCallSpaceAuxiliary
import com.jaltatia.spaces.ui.newCallSpaceId
import com.jaltatia.spaces.ui.getRoleString
import com.jaltatia.spaces.ui.whichCallToKeepResult
import com.jaltatia.spaces.ui.waitingRoomResult
import com.jaltatia.spaces.ui.isWaitingRoomFragmentVisible
import com.jaltatia.spaces.ui.addWaitingRoomFragment
import com.jaltatia.spaces.ui.removeWaitingRoomFragment
import com.jaltatia.spaces.ui.showPinSpaceDialogFragment
import com.jaltatia.spaces.ui.showToast
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsActivity
import com.jaltatia.spaces.util.PermissionsResult
import com.jaltatia.spaces.util.playMessageNotificationSound
import com.jaltatia.spaces.util.requestConferencePermissions
import com.jaltatia.spaces.isWaitingRoomServiceRunning
import com.jaltatia.spaces.startWaitingRoomService
import com.jaltatia.spaces.stopWaitingRoomService
import com.jaltatia.spaces.ui.startJoinByPhoneActivityIntent
import io.zang.spaces.api.CategoryCode
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.Context
import android.os.Build
import com.jaltatia.spaces.ui.EnterPersonalMeetingRoomOperation

/**
 * Most `GroupSpaceActions` callbacks below begin with `require(spaceId == viewModel.spaceId)`, so
 * an action aimed at any other space throws IllegalArgumentException instead of acting on the
 * shown one.
 */
internal class GroupSpaceActivity :
    AbstractSpaceActivity<GroupTabPagerAdapter>(),
    WaitingRoomPartyOnlineListener,
    GroupSpaceActionsDialogFragment.GroupSpaceActionsListener,
    ForegroundNotificationHandler,
    MeetingInteractionListener,
    EndMeetingForAllDialogListener,
    RemoveParticipantDialogListener,
    ConferencePinDialogListener {

    /**
     * Injected, so it must be set before onResume reads it to cancel the failed-message
     * notifications.
     */
    @Inject
    protected lateinit var notificationRaiser: NotificationRaiser

    /**
     * Built lazily on first access and rebuilt per space through updateForSpace, not replaced.
     */
    override val tabsAdapter: GroupTabPagerAdapter by lazy { GroupTabPagerAdapter(this) }

    override val viewModel: GroupSpaceViewModel by viewModels { viewModelFactory }

    override val currentSpace: Space?
        get() = viewModel.spaceLiveData.value

    /**
     * Registered in a property initializer because activity result launchers must be registered
     * before the activity is started. It is launched with a space identity from the FAB on the
     * members tab and from the invite action; only a `NewGroupSuccess` result leads on to
     * createSpace, and any other result is dropped.
     */
    private val newGroupSpaceParticipants = registerForActivityResult(NewGroupActivityResultContract()) { result: NewGroupResult ->
        if (result is NewGroupSuccess) {
            createSpace(result.spaceName, result.invitees)
        }
    }

    /**
     * Non-null exactly while the max-participants banner is on screen, so the field doubles as the
     * "already shown" flag.
     */
    private var participantsExceedMaxBanner: UnderToolbarBanner? = null

    /**
     * Cleared by the banner's dismiss listener and by dismissWaitingRoomBanner, so a banner the
     * user closed can appear again on the next online party.
     */
    private var waitingRoomBanner: UnderToolbarBanner? = null

    override val shouldShowToolbar: Boolean
        get() = true

    /**
     * A getter rather than a stored value, so each banner starts from a fresh builder that carries
     * no text or listener from an earlier banner.
     */
    private val baseSpaceViewBannerBuilder: UnderToolbarBanner.Builder
        get() = UnderToolbarBanner.Builder(this)
            .setBackgroundColor(R.color.base_banner_bg)
            .setTextColor(R.color.base_banner_text)
            .setCloseButtonTint(R.color.base_banner_button_tint)

    /**
     * Treated as not a guest when there is no login session.
     */
    private val isGuestUser
        get() = loginSession?.isGuestUser() ?: false

    private val showBadge
        get() = viewModel.showBadge.value

    override fun setupFloatingActionButton() {
        setupFloatingActionButton(currentTab)
    }

    /**
     * Each observer fires with the current value once the activity is started, so the UI picks up
     * state that existed before registration. The string keys must match those the pre-meeting
     * join, waiting room, which-call and leave-space dialogs use when they post results. The
     * waiting-room listener added here is removed in onDestroy.
     */
    override fun registerForCallbacks() {
        super.registerForCallbacks()

        viewModel.spaceLiveData.observe(this, ::handleSpaceLiveData)
        viewModel.showBadge.observe(this, ::handleShowBadge)
        viewModel.isConferenceAvailableToJoin.observe(this, ::handleConferenceIsNotAvailableToJoin)
        viewModel.whoEndedTheMeeting.observe(this, ::showMeetingWasEndedByToast)
        viewModel.participantsExceedMax.observe(this, ::onParticipantsExceedMax)
        viewModel.selectedTabLiveData.observe(this, ::setupFloatingActionButton)

        setFragmentResultListener("JOIN_MEETING_REQUEST") { _, bundle -> handleJoinMeetingResult(bundle) }
        setFragmentResultListener("WAITING_ROOM_REQUEST") { _, bundle -> handleWaitingRoomResult(bundle) }
        setFragmentResultListener("CHOOSE_CURRENT_CALL_OR_ENTER_WAITING_ROOM_REQUEST") { _, bundle ->
            handleKeepCallOrWaitingRoomResult(bundle)
        }

        setFragmentResultListener("LEAVE_SPACE_REQUEST") { _, bundle ->
            val spaceId = bundle.getString("LEAVE_SPACE_CONFIRMED", null)
            val auxiliarySession = bundle.isAuxiliary
            onLeaveSpaceConfirmed(spaceId, auxiliarySession)
        }

        api.addWaitingRoomPartyOnlineListener(this)
    }

    /**
     * Without a session the screen is simply closed. A guest who is in a conference has it shut
     * down; a guest with no conference is signed out of that login type instead. A regular user is
     * removed from the space through the view model, and nothing happens if there is no user info.
     */
    private fun onLeaveSpaceConfirmed(spaceId: String, auxiliarySession: Boolean) {
        require(spaceId == viewModel.spaceId)
        val session = currentUserManager.getLoginSession(auxiliarySession)
        if (session == null) {
            finish()
        } else {
            if (session.isGuestUser()) {
                log.info("Guest user opted to leave the space")
                val conference = conference
                if (conference != null) {
                    conference.shutdown()
                } else {
                    currentUserManager.signOut(session.loginType)
                }
            } else {
                currentUserManager.userInfo?.let { removeSpaceUser(viewModel.space, it) }
            }
        }
    }

    /**
     * For `VIEW_MESSAGE`, the intent must be for the shown space. The pager jumps to the target
     * tab without animation (chat when the intent has no tab), and the view model is told to
     * scroll to the message. A missing `MESSAGE_ID` throws.
     */
    override fun processIntent(intent: Intent) {
        when (intent.action) {
            "com.jaltatia.spaces.VIEW_MESSAGE" -> {
                require(intent.getStringExtra("SPACE_ID") == viewModel.spaceId)
                viewPager.setCurrentItem(tabsAdapter.typeToIndex(intent.targetTabType), false)
                viewModel.navigateToMessage(intent.getStringExtra("MESSAGE_ID")!!)
            }
            else -> super.processIntent(intent)
        }
    }

    override fun onDestroy() {
        api.removeWaitingRoomPartyOnlineListener(this)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.group_space_menu, menu)
        MenuCompat.setGroupDividerEnabled(menu, true)
        return true
    }

    /**
     * Runs whenever the menu is invalidated, for example from onParticipantsExceedMax. The `!!` is
     * safe only because `&&` skips it when there is no active conference. Example: a licensed,
     * unarchived space while offline leaves the conference item visible but disabled; an archived
     * space hides both it and the more item.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        val space = currentSpace
        val inCall = hasActiveConference && viewModel.matchesSpaceId(conference!!.spaceId)

        val conferenceAvailable = space != null && space.isAudioOrVideoLicensed && !space.isArchived
        val maxParticipantsReached = viewModel.participantsExceedMax.value
        val conferenceEnabled = networkAvailable && conferenceAvailable && !maxParticipantsReached

        val conferenceDrawable = if (inCall) R.drawable.ic_fullscreen_black_24dp else R.drawable.conference_video_selector

        menu.findItem(R.id.item_conference).let {
            it.setIcon(conferenceDrawable)
            it.isVisible = conferenceAvailable
            it.isEnabled = conferenceEnabled
        }

        menu.findItem(R.id.item_more).isVisible = (space != null && !space.isArchived)

        // Refreshing the home icon here keeps the badge in step with each menu rebuild.
        updateHomeIcon()

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Switches between the badged back arrow and the theme's standard up indicator. It then hides
     * the action bar again if an overlay is on screen, because the toolbar changes made here could
     * otherwise leave it visible over the pre-meeting join or waiting room fragment.
     */
    private fun updateHomeIcon() {
        val androidIcon = if (showBadge) R.drawable.ic_arrow_back_badged_24dp else homeAsUpIndicatorFromTheme
        toolbar.setNavigationIcon(androidIcon)
        hideActionBarIfNeeded()
    }

    private fun hideActionBarIfNeeded() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.isPreMeetingJoinFragmentVisible() || fragmentManager.isWaitingRoomFragmentVisible()) {
            setActionBarHidden(true)
        }
    }

    private val homeAsUpIndicatorFromTheme get() = theme.resourceIdFromAttribute(R.attr.homeAsUpIndicator)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> handleHomeMenuItem()
            R.id.item_conference -> enterConferenceForCurrentSpace()
            R.id.item_more -> showGroupSpaceActionsDialogFragment()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Failed-message notifications are cleared only when the view model already holds a space,
     * because spaceId is needed for the call.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.hasSpace()) {
            notificationRaiser.cancelFailedMessagesNotificationForSpace(viewModel.spaceId)
        }
    }

    /**
     * Maps hardware keys to conference actions. An unmapped key goes to the default handling. CALL
     * always enters the current space's conference. Every other conference key is passed on only
     * when the fragment in `uc_main` is a `ConferenceButtonHandler`, and that handler's Boolean
     * result is returned.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val key = mapConferenceKeycode(keyCode, event)
        val fragment = supportFragmentManager.findFragmentById(R.id.uc_main)
        log.debug("Received onKeyUp, conferenceKey: {}, currentFragment: {}", key, fragment)
        return when (key) {
            null -> super.onKeyUp(keyCode, event)
            ConferenceKey.CALL -> {
                enterConferenceForCurrentSpace()
                true
            }
            else -> {
                if (fragment !is ConferenceButtonHandler) {
                    return super.onKeyUp(keyCode, event)
                }
                when (key) {
                    ConferenceKey.HANGUP -> fragment.onHangupButton()
                    ConferenceKey.AUDIO_MUTE -> fragment.onAudioMuteButton()
                    ConferenceKey.VIDEO_BLOCK -> fragment.onVideoMuteButton()
                    ConferenceKey.RECORDING -> fragment.onRecordButton()
                    ConferenceKey.MORE_OPTIONS -> fragment.onMoreOptionsButton()
                    ConferenceKey.SHARING -> fragment.onSharingButton()
                    ConferenceKey.CHAT -> fragment.onChatButton()
                    else -> super.onKeyUp(keyCode, event)
                }
            }
        }
    }

    /**
     * An open pre-meeting join fragment counts as a cancelled join, which also closes the
     * activity. Otherwise leave() runs for the current space; because let returns Unit, the
     * default back handling runs only when there is no space.
     */
    override fun onBackPressed() {
        when {
            supportFragmentManager.isPreMeetingJoinFragmentVisible() -> {
                removePreMeetingJoinFragment()
                handleJoinCanceled()
            }
            else -> currentSpace?.let { leave(it) } ?: super.onBackPressed()
        }
    }

    /**
     * Events not handled here go to the base class; UpdateTabsEvent rebuilds the tabs without
     * restoring the selected tab, unlike updateTabs.
     */
    override fun processEvent(event: SpaceActivityEvent) {
        return when (event) {
            is ConferencePinRequiredEvent -> showConferencePinDialog(event.operation, event.errorCode)
            is WaitingRoomActiveEvent -> handleWaitingRoomActive(event.auxiliary)
            is SpaceDeleted -> handleSpaceDeleted(event.space, event.showToast)
            is SpaceArchived -> handleSpaceArchived(event.showToast)
            is SpaceRoleChanged -> onSpaceRoleChanged(event.space, event.showToast)
            is UpdateTabsEvent -> tabsAdapter.updateForSpace(event.space)
            else -> super.processEvent(event)
        }
    }

    /**
     * Exits the space. Guest users leave the space instead.
     */
    private fun leave(space: Space) {
        // Guests go through leaveSpace instead of just closing the screen.
        if (isGuestUser) {
            leaveSpace(space)
        } else {
            log.debug("Exiting {} because user pressed back button or tapped a link or action to navigate elsewhere.", space.summary)
            // Before finishing, the space is cleared in the view model and every attached topic
            // tab fragment is told that the user left.
            viewModel.clearSpace()
            val fragments = supportFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment is BaseTopicTabFragment) {
                    fragment.onLeftSpace()
                }
            }
            finish()
        }
    }

    override fun setupViewPager() {
        super.setupViewPager()

        floatingActionButton.setOnClickListener { onFabClick() }
    }

    /**
     * Remembers the selected tab type before the adapter is rebuilt, so the same tab stays
     * selected even if its index changes.
     */
    internal fun updateTabs() {
        currentSpace?.let { space ->
            val tabType = currentTab
            tabsAdapter.updateForSpace(space)
            setCurrentTab(tabType)
        }
    }

    /**
     * The FAB is hidden on the chat and meetings tabs, when there is no space, or when the space
     * rules it out. On the members tab it shows an add-user icon and uses its own bottom margin.
     * Only the bottom margin is replaced, and reassigning layoutParams makes the view lay out
     * again with the new margin.
     */
    internal fun setupFloatingActionButton(tabType: SpaceTabType) {
        if (tabType == SpaceTabType.CHAT_TAB || tabType == SpaceTabType.MEETINGS_TAB) {
            floatingActionButton.hide()
        } else {
            val space = currentSpace
            if (space == null || space.spaceDisallowsFloatingActionButton) {
                floatingActionButton.hide()
            } else {
                floatingActionButton.apply {
                    setImageResource(
                        if (tabType == SpaceTabType.MEMBERS_TAB) {
                            R.drawable.ic_neo_user_add_32dp
                        } else {
                            R.drawable.ic_neo_add_32dp
                        },
                    )

                    val fabMargin = this.resources.getDimensionPixelSize(
                        if (tabType == SpaceTabType.MEMBERS_TAB) {
                            R.dimen.fab_margin_members_tab
                        } else {
                            R.dimen.fab_margin
                        },
                    )

                    val params = this.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, fabMargin)
                    layoutParams = params

                    show()
                }
            }
        }
    }

    /**
     * Guests and a missing space do nothing. The members tab opens the new-participants contract
     * with the space identity, and on any tab without a creation action the button is just hidden.
     */
    private fun onFabClick() {
        val space = currentSpace
        if (space != null && !space.isGuest) {
            when (currentTab) {
                SpaceTabType.POSTS_TAB -> createPost(space)
                SpaceTabType.TASKS_TAB -> createTask(space)
                SpaceTabType.MEMBERS_TAB -> newGroupSpaceParticipants.launch(space.identity)
                else -> floatingActionButton.hide()
            }
        }
    }

    /**
     * Does nothing when no space is loaded; regular users go through onBackPressed, so an open
     * pre-meeting join fragment is cancelled first.
     */
    private fun handleHomeMenuItem() {
        this.currentSpace?.let {
            if (isGuestUser) {
                leaveSpace(it)
            } else {
                this.onBackPressed()
            }
        }
    }

    /**
     * A null or inactive space closes the screen. While the pre-meeting join or waiting room
     * overlay is shown, the reset is skipped, because onNewSpaceSet jumps to the first page and
     * un-hides the action bar.
     */
    internal fun handleSpaceLiveData(space: Space?) {
        if (space?.isActive == true) {
            log.debug("handleSpaceLiveData: {}", space)

            if (!(supportFragmentManager.isPreMeetingJoinFragmentVisible() || supportFragmentManager.isWaitingRoomFragmentVisible())) {
                onNewSpaceSet()
            }
        } else {
            finish()
        }
    }

    /**
     * Selects page 0 unconditionally, so a space update drops the user back to the first tab.
     */
    private fun onNewSpaceSet() {
        currentSpace?.let {
            tabsAdapter.updateForSpace(it)
        }
        viewPager.setCurrentItem(0, false)
        setActionBarHidden(false)
        updateToolbar()
        setupFloatingActionButton()
    }

    /**
     * Does nothing without a login session. The creation runs in lifecycleScope, so it is
     * cancelled if the activity is destroyed first.
     */
    private fun createSpace(spaceName: String, invitees: Collection<Invitee>) {
        val session = loginSession ?: return
        lifecycleScope.launch {
            createSpaceAction(session, spaceName, invitees, this@GroupSpaceActivity)
        }
    }

    /**
     * Returns null when there is no session or no id.
     */
    private fun spaceById(spaceId: String?): Space? = loginSession?.let { session ->
        if (spaceId != null) {
            session.spaceById(spaceId)
        } else {
            null
        }
    }

    /**
     * Nothing happens while a conference is running in this space. The join-by-phone screen is
     * started in a new task.
     */
    private fun startJoinByPhoneActivity() {
        if (!viewModel.isConferenceInSpace) {
            startActivity(
                startJoinByPhoneActivityIntent(viewModel.space)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
    }

    private fun setFavourite(space: Space) {
        viewModel.toggleSpaceFavorite(space)
    }

    private fun removeSpaceUser(space: Space, currentUserInfo: LoganUserInfo) {
        viewModel.removeSpaceUser(space, currentUserInfo)
    }

    /**
     * A role with no display string shows nothing; otherwise the toast also needs showToast to be
     * true.
     */
    private fun onSpaceRoleChanged(space: Space, showToast: Boolean) {
        val name = getRoleString(space.role, resources)
        if (!name.isNullOrEmpty()) {
            lifecycleScope.launch {
                if (showToast) {
                    showToast(getString(R.string.you_are_now_the_admin, space.title, name), LENGTH_LONG)
                }
            }
        }
    }

    /**
     * Enters as a non-call conference that knows about the waiting room, and passes on the
     * activity's referrer.
     */
    private fun enterConferenceForCurrentSpace() {
        currentSpace?.let {
            startConference(it, EnterMeetingOptions(conferenceType = NonCallConference, waitingRoomAwareOfCall = true, referrer = this.referrer))
        }
    }

    /**
     * Throws IllegalStateException if no space is loaded.
     */
    private fun showGroupSpaceActionsDialogFragment() {
        check(currentSpace != null)
        currentSpace?.let { space ->
            supportFragmentManager.showGroupSpaceActionsDialogFragment(space.identity)
        }
    }

    /**
     * Conditionally toggles max participants banner.
     */
    private fun toggleParticipantsExceedMaxBanner(participantsExceedMax: Boolean) {
        // Example: a true value while a banner is shown does nothing; false dismisses it and
        // clears the field, so the next true builds and shows a new banner.
        if (participantsExceedMax) {
            // If user didn't already see banner - show it.
            if (participantsExceedMaxBanner == null) {
                participantsExceedMaxBanner = baseSpaceViewBannerBuilder.buildPersistentBanner(R.string.max_participants_limit_reached)
                participantsExceedMaxBanner?.show(this)
            }
        } else {
            // Hide banner if it was visible.
            participantsExceedMaxBanner?.dismiss()
            participantsExceedMaxBanner = null
        }
    }

    /**
     * Does nothing if a banner is already shown, so repeated online events show a single banner.
     * It is attached to the root view, unlike the max-participants banner, which is shown against
     * the activity.
     */
    internal fun showWaitingRoomBanner() {
        if (waitingRoomBanner != null) return
        waitingRoomBanner = baseSpaceViewBannerBuilder
            .setText(R.string.people_waiting)
            .setCloseButtonBehavior(UnderToolbarBanner.CloseButtonBehavior.DISMISS)
            .setDismissListener { waitingRoomBanner = null }
            .build()
        waitingRoomBanner?.show(this.getRootView() as ViewGroup)
    }

    internal fun dismissWaitingRoomBanner() {
        waitingRoomBanner?.dismiss()
        waitingRoomBanner = null
    }

    /**
     * Events for other spaces are ignored. lifecycleScope runs on the main dispatcher, so the
     * banner is touched on the UI thread whatever thread calls this. An offline event does nothing
     * here; removal comes from the two callbacks below.
     */
    override fun onWaitingRoomPartyOnlineForSpace(party: User, online: Boolean, space: Space) {
        if (space.identity != currentSpace?.identity) {
            return
        }

        lifecycleScope.launch {
            if (online) {
                showWaitingRoomBanner()
            }
        }
    }

    /**
     * The banner goes away only once the space reports no attendees left in the waiting room, not
     * when just some of them leave.
     */
    override fun onWaitingRoomPartiesLeft(space: Space, leftPartyIds: Collection<String>) {
        if (space.identity != currentSpace?.identity) {
            return
        }

        if (!space.hasAttendeesOnWaitingRoom) {
            lifecycleScope.launch {
                dismissWaitingRoomBanner()
            }
        }
    }

    override fun onWaitingRoomAllPartiesOfflineForSpace(space: Space) {
        if (space.identity != currentSpace?.identity) {
            return
        }

        lifecycleScope.launch {
            dismissWaitingRoomBanner()
        }
    }

    /**
     * The argument is not used; updateHomeIcon reads the current badge value from the view model
     * itself.
     */
    internal fun handleShowBadge(isVisible: Boolean) {
        updateHomeIcon()
    }

    /**
     * When the conference can no longer be joined, the "was in last conference" flag is reset and
     * any open end-for-all dialog is closed, since there is no meeting left for it to end.
     */
    internal fun handleConferenceIsNotAvailableToJoin(isActive: Boolean) {
        if (!isActive) {
            viewModel.wasUserInLastConference = false
            dismissEndMeetingForAllDialog()
        }
    }

    /**
     * Any earlier dialog is closed first, so at most one dialog carries the tag. A null meetingId
     * throws at the `!!`.
     */
    fun showEndMeetingForAllDialog(meetingId: String?) {
        dismissEndMeetingForAllDialog()
        EndMeetingForAllDialogFragment.newInstance(meetingId!!).show(supportFragmentManager, "EndMeetingForAllDialogFragment")
    }

    /**
     * Running pending transactions first lets findFragmentByTag see a dialog whose show was
     * committed but not yet run.
     */
    private fun dismissEndMeetingForAllDialog() {
        supportFragmentManager.executePendingTransactions()
        val endMeetingDialog = supportFragmentManager.findFragmentByTag("EndMeetingForAllDialogFragment") as EndMeetingForAllDialogFragment?
        endMeetingDialog?.dismiss()
    }

    /**
     * Null means there is nothing to report. An empty name gives the generic message and any other
     * value names who ended the meeting. The view model value is then reset so the toast is not
     * shown again.
     */
    internal fun showMeetingWasEndedByToast(whoEndedTheMeeting: String?) {
        if (whoEndedTheMeeting == null) {
            return
        }

        lifecycleScope.launch {
            val message = if (whoEndedTheMeeting.isEmpty()) {
                getString(R.string.meeting_was_ended)
            } else {
                getString(R.string.meeting_was_ended_by, whoEndedTheMeeting)
            }

            showToast(message)
        }

        viewModel.resetWhoEndedTheMeetingForAll()
    }

    /**
     * Invalidating the menu reruns onPrepareOptionsMenu, which disables the conference item while
     * the limit is exceeded.
     */
    internal fun onParticipantsExceedMax(participantsExceedMax: Boolean) {
        invalidateOptionsMenu()
        toggleParticipantsExceedMaxBanner(participantsExceedMax)
    }

    /**
     * True only for messages of the shown space that the current tab lists. Example: on the posts
     * tab an idea message returns true and a task message false; the chat tab accepts any message
     * of the space, and any other tab accepts none.
     */
    private fun willMessageBeDisplayed(message: MessageData): Boolean {
        val currentSpace = currentSpace ?: return false
        if (!currentSpace.isEqualToId(message.topicId)) {
            return false
        }

        return when (currentTab) {
            SpaceTabType.POSTS_TAB -> message.categoryCode == CategoryCode.LM_CATEGORYCODE_IDEA
            SpaceTabType.TASKS_TAB -> message.categoryCode == CategoryCode.LM_CATEGORYCODE_TASK
            SpaceTabType.CHAT_TAB -> true
            else -> false
        }
    }

    /**
     * A message already on screen gets no notification (false), only the message sound when the
     * session allows sound; any other message returns true so the notification is raised.
     */
    override fun shouldShowNotification(message: MessageData): Boolean {
        return if (willMessageBeDisplayed(message)) {
            if (loginSession?.settingsCanSound == true) {
                playMessageNotificationSound()
            }

            false
        } else {
            true
        }
    }

    override fun onMeetingJoin(meeting: Meeting) {
        enterConferenceForCurrentSpace()
    }

    /** Shows the "end meeting for all" dialog for the meeting. */
    override fun onMeetingEnd(meeting: Meeting) {
        showEndMeetingForAllDialog(meeting.id)
    }

    /**
     * Uses the default implementation from `MeetingInteractionListener`.
     */
    override fun onMeetingCallAgain(meeting: Meeting) = super<MeetingInteractionListener>.onMeetingCallAgain(meeting)

    override fun onEndMeetingForAllConfirmed(meetingId: String) {
        viewModel.onEndMeetingForAllConfirmed(meetingId)
    }

    /**
     * finish() runs before the toast, so the message is queued while the screen closes.
     */
    private fun handleSpaceArchived(showToast: Boolean) {
        lifecycleScope.launch {
            finish()
            if (showToast) {
                showToast(R.string.space_archived, LENGTH_LONG)
            }
        }
    }

    private fun handleSpaceDeleted(space: Space, showToast: Boolean) {
        lifecycleScope.launch {
            finish()
            if (showToast) {
                showToast(getString(R.string.no_longer_have_access, space.title), LENGTH_LONG)
            }
        }
    }

    /**
     * A space or member that cannot be found is logged and ignored. A member that is already gone
     * is therefore harmless, not an error.
     */
    override fun onRemoveParticipantConfirmed(memberId: String, spaceId: String) {
        val space = spaceById(spaceId)
        if (space == null) {
            log.debug("onRemoveParticipantConfirmed but space was null, not found by Id")
            return
        }

        val member = space.memberByUserId(memberId)
        if (member == null) {
            log.debug("onRemoveParticipantConfirmed but member was null, not found by Id, potentially already removed.")
            return
        }

        viewModel.removeSpaceUser(space, member.userInfo)
    }

    // GroupSpaceActions
    override fun onActionInvite(spaceId: String) {
        require(spaceId == viewModel.spaceId)
        newGroupSpaceParticipants.launch(spaceId)
    }

    override fun onActionEditSpace(spaceId: String) {
        require(spaceId == viewModel.spaceId)
        if (!viewModel.isConferenceInSpace) {
            startActivity(
                Intent(this, SpaceSettingsActivity::class.java)
                    .putExtra("SPACE_ID", viewModel.spaceId)
                    .putExtra("LOAD_SPACE", false)
                    .putExtra("THIRD_PARTY_ROOM_MODE", false),
            )
        }
    }

    /**
     * The pinned state is read before toggling, so the toast describes the new state. Example: a
     * space that was pinned gets "removed from favorites".
     */
    override fun onActionFavoriteSpace(spaceId: String) {
        require(spaceId == viewModel.spaceId)
        val space = viewModel.space
        val isPinned = space.isPinned
        setFavourite(space)
        showToast(if (isPinned) R.string.removed_from_favorites else R.string.added_to_favorites, LENGTH_SHORT)
    }

    /**
     * The notification flag is read before the toggle, so a space whose notifications were on
     * shows "notifications off".
     */
    override fun onActionToggleNotifications(spaceId: String) {
        require(spaceId == viewModel.spaceId)
        val space = viewModel.space
        val notification = space.notification
        viewModel.toggleSpaceNotifications(space)
        showToast(if (notification) R.string.notifications_off else R.string.notifications_on)
    }

    override fun onActionStartVideo(spaceId: String) {
        require(spaceId == viewModel.spaceId)
        // Uses default meeting options, unlike the toolbar button, which asks for a non-call
        // conference aware of the waiting room.
        startConference(viewModel.space, EnterMeetingOptions())
    }

    override fun onActionJoinByPhone(spaceId: String) {
        require(spaceId == viewModel.spaceId)
        startJoinByPhoneActivity()
    }

    override fun onActionThirdPartyRoom(spaceId: String) {
        require(spaceId == viewModel.spaceId)
        val space = viewModel.space
        // The third-party room settings open only when the space has an access code; a null or
        // empty code does nothing.
        val accessCode = space.settings.thirdPartyRoomAccessCode
        if (!accessCode.isNullOrEmpty()) {
            startActivity(
                Intent(this, SpaceSettingsActivity::class.java)
                    .putExtra("SPACE_ID", space.identity)
                    .putExtra("THIRD_PARTY_ROOM_MODE", true),
            )
        }
    }

    /**
     * This action passes the whole space, and the auxiliary flag comes from the space's login
     * type, not from the activity's intent.
     */
    override fun onActionJoinSpacesRoom(space: Space) {
        require(space.identity == viewModel.spaceId)
        startActivity(
            Intent(this, SpacesJoinPairingCodeActivity::class.java)
                .putExtra("SPACE_ID", space.identity)
                .putExtra("AUXILIARY_SESSION", space.loginType == LoginType.AUXILIARY),
        )
    }

    override fun onActionPinToHome(spaceId: String) {
        require(spaceId == viewModel.spaceId)
        supportFragmentManager.showPinSpaceDialogFragment(viewModel.spaceId)
    }

    override fun onActionLeaveSpace(spaceId: String) {
        require(spaceId == viewModel.spaceId)
        leaveSpace(viewModel.space)
    }

    /**
     * launchWhenResumed waits until the activity is resumed. The destroyed checks stop the dialog
     * from being added to a dead fragment manager, and any existing pin dialog is closed first, so
     * only one is shown.
     */
    private fun showConferencePinDialog(operation: EnterSpaceOperation, code: SpacesApiErrorCode) {
        lifecycleScope.launchWhenResumed {
            if (!isDestroyed && !supportFragmentManager.isDestroyed) {
                dismissConferencePinDialog()
                supportFragmentManager.showConferencePinDialogFragment(operation, code)
            }
        }
    }

    private fun dismissConferencePinDialog() {
        if (!isDestroyed && !supportFragmentManager.isDestroyed) {
            supportFragmentManager.dismissConferencePinDialogFragment()
        }
    }

    override fun onConferencePinEntered(operation: EnterSpaceOperation, conferencePin: String) {
        viewModel.onConferencePinEntered(operation, conferencePin, intent)
    }

    /**
     * A guest who cancels the PIN is also signed out, since without the PIN there is nothing to
     * stay in.
     */
    override fun onConferencePinCanceled() {
        if (isGuestUser) {
            currentUserManager.signOut()
        }
        finish()
    }

    /**
     * If a conference is already running, the user is asked which call to keep, and the answer
     * arrives under the CHOOSE_CURRENT_CALL key in handleKeepCallOrWaitingRoomResult. Otherwise
     * the conference permissions are requested: anything short of SUFFICIENT shows the
     * missing-permissions dialog, and only full permissions go on to the waiting room.
     */
    private fun handleWaitingRoomActive(auxiliary: Boolean) {
        lifecycleScope.launchWhenResumed {
            if (conference != null) {
                askUserWhichCallToKeep(
                    ConferenceType.NON_CALL_CONFERENCE,
                    viewModel.spaceId,
                    auxiliary,
                    EnterMeetingOptions(),
                    "CHOOSE_CURRENT_CALL_OR_ENTER_WAITING_ROOM_REQUEST",
                )
            } else {
                val result = requestConferencePermissions(true)
                if (result != PermissionsResult.SUFFICIENT) {
                    supportFragmentManager.showMissingConferencePermissionsDialogFragment()
                } else {
                    enterWaitingRoom()
                }
            }
        }
    }

    /**
     * Does nothing without a session. The waiting room opens directly for a signed-in user who has
     * turned off the pre-meeting join screen, or for any session already waiting to join this
     * space; otherwise the pre-meeting join screen comes first. Example: an anonymous user not yet
     * waiting for this space always gets the pre-meeting join screen. Both paths start from the
     * user's camera and audio defaults.
     */
    private fun enterWaitingRoom() {
        val session = loginSession ?: return
        val settings = session.settings
        val navigateToWaitingRoom = (!viewModel.isAnonymous && !settings.showPreMeetingJoin) ||
            session.waitingToJoinSpaceId == viewModel.spaceId

        if (navigateToWaitingRoom) {
            val cameraMuted = settings.startConferenceWithVideoBlocked
            val audioMuted = settings.startConferenceWithAudioMuted
            // The service is started only if it is not already running, so re-entering does not
            // start a second one.
            if (!isWaitingRoomServiceRunning()) {
                startWaitingRoomService(viewModel.space, cameraMuted, audioMuted)
            }
            showWaitingRoomFragment(cameraMuted, audioMuted)
        } else {
            val cameraMuted = settings.startConferenceWithVideoBlocked
            val audioMuted = settings.startConferenceWithAudioMuted
            navigateToPreMeetingJoin(cameraMuted, audioMuted)
        }
    }

    /**
     * Existing overlays are removed first, so `uc_main` holds one overlay; the final argument is
     * fixed to false here.
     */
    private fun navigateToPreMeetingJoin(cameraMuted: Boolean, audioMuted: Boolean) {
        removePreMeetingFragments()
        supportFragmentManager.addPreMeetingJoinFragment(
            R.id.uc_main,
            viewModel.space,
            cameraMuted,
            audioMuted,
            false,
        )
        setActionBarHidden(true)
    }

    /**
     * Same single-overlay rule as navigateToPreMeetingJoin. The camera name is null unless the
     * pre-meeting join screen picked one.
     */
    private fun showWaitingRoomFragment(cameraMuted: Boolean, audioMuted: Boolean, initialCameraName: String? = null) {
        removePreMeetingFragments()
        supportFragmentManager.addWaitingRoomFragment(
            R.id.uc_main,
            viewModel.space,
            cameraMuted,
            audioMuted,
            initialCameraName,
        )
        setActionBarHidden(true)
    }

    /**
     * The result must belong to the shown space. Without a confirmation flag the result is treated
     * as a rejection, with its cancel reason.
     */
    private fun handleJoinMeetingResult(result: Bundle) {
        require(result.getString("SPACE_ID") == viewModel.spaceId)

        if (result.getBoolean("JOIN_MEETING_CONFIRMED")) {
            handlePreMeetingJoinAccepted(
                videoBlocked = result.getBoolean("JOIN_MEETING_VIDEO_BLOCKED"),
                audioMuted = result.getBoolean("JOIN_MEETING_AUDIO_MUTED"),
                initialCameraName = result.getString("JOIN_MEETING_CAMERA_NAME"),
            )
        } else {
            handlePreMeetingJoinRejected(result.joinMeetingCancelledReason)
        }
    }

    /**
     * The user's choices on the join screen are passed to both the waiting room service and the
     * waiting room fragment, so they start with the same camera and audio state.
     */
    private fun handlePreMeetingJoinAccepted(videoBlocked: Boolean, audioMuted: Boolean, initialCameraName: String?) {
        supportFragmentManager.removePreMeetingJoinFragment()
        startWaitingRoomService(viewModel.space, videoBlocked, audioMuted, initialCameraName)
        showWaitingRoomFragment(videoBlocked, audioMuted, initialCameraName)
    }

    /**
     * Joining by phone and signing in both close this screen and open another one; an explicit
     * cancel closes it through handleJoinCanceled. A null or other reason changes nothing beyond
     * the fragment removal at the end, which runs in every case.
     */
    private fun handlePreMeetingJoinRejected(reason: JoinMeetingCancelledReason?) {
        when (reason) {
            JoinMeetingCancelledReason.JOIN_BY_PHONE -> {
                viewModel.onPreMeetingJoinCancelled()
                finish()
                startJoinByPhoneActivity()
            }
            JoinMeetingCancelledReason.SIGN_IN_BEFORE_JOINING -> {
                viewModel.onPreMeetingJoinCancelled()
                finish()
                startActivity(
                    Intent(this, MainActivity::class.java)
                        .setAction("com.jaltatia.spaces.ACTION_SIGN_IN_TO_START_CONFERENCE")
                        .putExtra("SPACE_ID", viewModel.spaceId)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            }
            JoinMeetingCancelledReason.JOIN_CANCELLED -> {
                handleJoinCanceled()
            }
            else -> {}
        }
        removePreMeetingJoinFragment()
    }

    /**
     * Also used by onBackPressed. The anonymous sign-out runs every time; the inline note says it
     * only matters for guests.
     */
    private fun handleJoinCanceled() {
        viewModel.onPreMeetingJoinCancelled()
        viewModel.signOutAnonymousUser() // only for Guest user
        finish()
    }

    /**
     * Without a session for the result's login type, the error is logged and the screen closes.
     * Granted access only removes the fragment and keeps the space open. An explicit exit also
     * stops the waiting room service and signs out an anonymous user. Any other result just closes
     * the screen.
     */
    private fun handleWaitingRoomResult(bundle: Bundle) {
        val loginSession = currentUserManager.getLoginSession(bundle.isAuxiliary)
        if (loginSession == null) {
            log.error("Received waiting room result while not logged in")
            finish()
            return
        }

        removeWaitingRoomFragment()
        val waitingRoomResult = bundle.waitingRoomResult
        log.debug("Received waiting room result {}", waitingRoomResult)
        when (waitingRoomResult) {
            WaitingRoomResult.ACCESS_GRANTED_TO_USER -> {}
            WaitingRoomResult.USER_CHOSE_EXIT -> {
                stopWaitingRoomService()
                viewModel.signOutAnonymousUser()
                finish()
            }
            else -> {
                finish()
            }
        }
    }

    /**
     * NEW_CALL replaces the running conference with one for the space named in the bundle; any
     * other answer keeps the current call and closes this screen.
     */
    private fun handleKeepCallOrWaitingRoomResult(bundle: Bundle) {
        if (bundle.whichCallToKeepResult == WhichCallToKeepResult.NEW_CALL) {
            finishCurrentConferenceToStartANewOne(
                newConferenceSpaceId = bundle.newCallSpaceId,
                newConferenceSpaceAuxiliary = bundle.newCallSpaceAuxiliary,
                newConferenceMeetingOptions = EnterMeetingOptions(conferenceType = NonCallConference, waitingRoomAwareOfCall = true),
            )
        } else {
            finish()
        }
    }

    /**
     * The shutdown runs on the default dispatcher, off the main thread, and the new conference is
     * started back on Main. If the target space cannot be found in that session, the old call is
     * still ended and no new one starts.
     */
    private fun finishCurrentConferenceToStartANewOne(
        newConferenceSpaceId: String,
        newConferenceSpaceAuxiliary: Boolean,
        newConferenceMeetingOptions: EnterMeetingOptions,
    ) {
        lifecycleScope.launch(Dispatchers.Default) {
            conference?.shutdown()
            val space = currentUserManager.getLoginSession(newConferenceSpaceAuxiliary)?.spaceById(newConferenceSpaceId)
            if (space != null) {
                withContext(Dispatchers.Main) {
                    startConference(space, newConferenceMeetingOptions)
                }
            }
        }
    }

    /**
     * Removes the fragments directly through the fragment manager and leaves the action bar alone,
     * because callers add a new overlay right after.
     */
    private fun removePreMeetingFragments() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.isPreMeetingJoinFragmentVisible()) {
            fragmentManager.removePreMeetingJoinFragment()
        }
        if (fragmentManager.isWaitingRoomFragmentVisible()) {
            fragmentManager.removeWaitingRoomFragment()
        }
    }

    /**
     * Not the same as the FragmentManager extension with the same name: this one runs in
     * lifecycleScope and also shows the action bar again.
     */
    private fun removePreMeetingJoinFragment() {
        lifecycleScope.launch {
            supportFragmentManager.removePreMeetingJoinFragment()
            setActionBarHidden(false)
        }
    }

    private fun removeWaitingRoomFragment() {
        lifecycleScope.launch {
            supportFragmentManager.removeWaitingRoomFragment()
            setActionBarHidden(false)
        }
    }
}

/**
 * Any one of the four flags is enough to hide the FAB on tabs that would otherwise show it.
 */
internal val Space.spaceDisallowsFloatingActionButton: Boolean
    get() = isGuest || isArchived || isCompanyPolicyContentCreationDenied || isSendChatPermissionDenied

/**
 * Delegates to the id-based overload with the space's identity.
 */
fun Context.launchGroupSpace(space: Space,
                             meetingOptions: EnterMeetingOptions? = null,
                             initialTabType: SpaceTabType? = null,
                             messageId: String? = null,
                             auxiliary: Boolean = false) {
    launchGroupSpace(space.identity, meetingOptions, initialTabType,
        messageId, auxiliary)
}

/**
 * Optional extras are added only when given, and `AUXILIARY_SESSION` only when true, which
 * `Bundle.isAuxiliary` reads back as false by default. SINGLE_TOP sends the intent to the existing
 * instance's onNewIntent when this activity is already on top, instead of stacking a copy.
 */
fun Context.launchGroupSpace(spaceId: String,
                             meetingOptions: EnterMeetingOptions? = null,
                             initialTabType: SpaceTabType? = null,
                             messageId: String? = null,
                             auxiliary: Boolean = false) {
    startActivity(Intent(this, GroupSpaceActivity::class.java).apply {
        putExtra("SPACE_ID", spaceId)
        meetingOptions?.let { putExtra("MEETING_OPTIONS", it) }
        initialTabType?.let { putExtra("TARGET_TAB", it) }
        messageId?.let { putExtra("MESSAGE_ID", it) }
        if (auxiliary) {
            putExtra("AUXILIARY_SESSION", true)
        }
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    })
}

/**
 * Carries the meeting-room user id in place of a space id, under the ENTER_PMR action, together
 * with that operation's meeting options.
 */
fun Context.launchGroupSpaceForPersonalMeetingRoom(operation: EnterPersonalMeetingRoomOperation,
                                                   initialTabType: SpaceTabType? = null) {
    startActivity(Intent(this, GroupSpaceActivity::class.java).apply {
        action = "com.jaltatia.spaces.ENTER_PMR"
        putExtra("PMR_USER_ID", operation.meetingRoomUserId)
        putExtra("MEETING_OPTIONS", operation.meetingOptions)
        initialTabType?.let { putExtra("TARGET_TAB", it) }
        if (operation.auxiliary) {
            putExtra("AUXILIARY_SESSION", true)
        }
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    })
}

/**
 * Falls back to the chat tab when the intent names no tab.
 */
internal val Intent.targetTabType: SpaceTabType
    get() = targetTabExtra ?: SpaceTabType.CHAT_TAB

/**
 * Android 13 and later use the type-checked overload; earlier versions use the deprecated lookup
 * with a cast.
 */
private val Intent.targetTabExtra: SpaceTabType?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra("TARGET_TAB", SpaceTabType::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra("TARGET_TAB") as SpaceTabType?
    }

/**
 * False when the key is missing, which matches the launchers above that write it only when true.
 */
val Bundle.isAuxiliary: Boolean
    get() = getBoolean("AUXILIARY_SESSION", false)

package com.jaltatia.spaces.ui.direct

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.getHomeAsUpIndicator
import com.jaltatia.android.spaces.utilities.hideKeyboard
import com.jaltatia.android.spaces.utilities.setFragmentResultListener
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.GetSpaceFailure
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.Meeting
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.DirectSpaceInvitee
import com.jaltatia.spaces.api.json.MeetingType
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.call.AuraCallingUnavailable
import com.jaltatia.spaces.call.CallAbandoned
import com.jaltatia.spaces.call.CallAnswered
import com.jaltatia.spaces.call.CallBusy
import com.jaltatia.spaces.call.CallDeclined
import com.jaltatia.spaces.call.CallNotAnswered
import com.jaltatia.spaces.call.CallOfferResult
import com.jaltatia.spaces.call.CallerNotSpacesCallCapable
import com.jaltatia.spaces.call.IncomingCall
import com.jaltatia.spaces.call.ReceiverNotSpacesCallCapable
import com.jaltatia.spaces.call.TriedToCallYourself
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.IncomingAuraCall
import com.jaltatia.spaces.conference.model.IncomingSpacesCall
import com.jaltatia.spaces.conference.model.NonCallConference
import com.jaltatia.spaces.conference.model.ConferenceStartType
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.platform.ConferenceKey
import com.jaltatia.spaces.platform.mapConferenceKeycode
import com.jaltatia.spaces.ui.AbstractSpaceActivity
import com.jaltatia.spaces.ui.AbstractSpaceTabPagerAdapter
import com.jaltatia.spaces.ui.MainActivity
import com.jaltatia.spaces.ui.NewDirectActivityResultContract
import com.jaltatia.spaces.ui.NewDirectSuccess
import com.jaltatia.spaces.ui.SpaceTabType
import com.jaltatia.spaces.ui.WhichCallToKeepResult
import com.jaltatia.spaces.ui.MeetingInteractionListener
import com.jaltatia.spaces.ui.newCallMeetingOptions
import com.jaltatia.spaces.ui.whichCallToKeepResult
import com.jaltatia.spaces.ui.showPinSpaceDialogFragment
import com.jaltatia.spaces.ui.startConferenceActivityToRejoinConference
import com.jaltatia.spaces.ui.waitUntilFinished
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import com.jaltatia.spaces.ui.notification.createAcceptIncomingCallIntent
import com.jaltatia.spaces.ui.space.settings.SpaceSettingsActivity
import com.jaltatia.spaces.ui.space.settings.showDeleteSpaceDialogFragment
import com.jaltatia.spaces.model.notification.ForegroundNotificationHandler
import com.jaltatia.spaces.util.playMessageNotificationSound
import com.jaltatia.spaces.util.summarize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import android.content.Context

/**
 * Shows a DM or group DM space.
 */
class DirectSpaceActivity : AbstractSpaceActivity<DirectSpaceActivity.DirectTabPagerAdapter>(),
    MeetingInteractionListener, DirectSpaceActionsListener, ForegroundNotificationHandler {

    override val viewModel: DirectSpaceViewModel by viewModels { viewModelFactory }

    @Inject
    @DefaultSharedPreferences
    protected lateinit var sharedPreferences: SharedPreferences

    @Inject
    protected lateinit var notificationRaiser: NotificationRaiser

    override val tabsAdapter: DirectTabPagerAdapter by lazy { DirectTabPagerAdapter(this) }

    private val getNewDirectSpaceParticipants = registerForActivityResult(NewDirectActivityResultContract()) { result ->
        if (result is NewDirectSuccess) {
            startDirectSpaceForUser(result.invitees)
        }
    }

    override val shouldShowToolbar = true

    private val audioCallMenuIcon = R.drawable.ic_call_24dp

    override val currentSpace: Space?
        get() = viewModel.spaceLiveData.value

    private val homeIcon: Int
        get() = if (viewModel.showBadge) {
            R.drawable.ic_arrow_back_badged_24dp
        } else {
            theme.getHomeAsUpIndicator()
        }

    private val hasActiveConferenceForCurrentSpace: Boolean
        get() = hasActiveConference && viewModel.matchesSpaceId(conference!!.spaceId)

    private val conferenceMenuIcon: Int
        get() = if (hasActiveConferenceForCurrentSpace) {
            R.drawable.ic_fullscreen_black_24dp
        } else {
            R.drawable.conference_video_selector
        }

    private val username: String
        get() = loginSession!!.userInfo.username

    private val allowAddPeopleOption: Boolean
        get() = loginSession?.groupDmEnabledForUser == true && viewModel.spaceLiveData.value?.canInvitePeople == true

    override fun registerForCallbacks() {
        super.registerForCallbacks()

        floatingActionButton.visibility = View.GONE

        viewModel.apply {
            spaceLiveData.observe(this@DirectSpaceActivity, this@DirectSpaceActivity::handleSpaceChanged)
            showBadgeLiveData.observe(this@DirectSpaceActivity, this@DirectSpaceActivity::handleShowBadge)
            spacesCallingLiveData.observe(this@DirectSpaceActivity, this@DirectSpaceActivity::onSpacesCallingResult)
        }

        // These request keys must match the ones the dialogs use to post their results.
        setFragmentResultListener("DELETE_SPACE_REQUEST", this::handleDeleteSpaceResult)
        setFragmentResultListener("SHOW_PHONE_NUMBERS_REQUEST", this::handleShowPhoneNumbersResult)
        setFragmentResultListener("delete_message_confirmation", this::handleDeleteMessageConfirmationResult)
        setFragmentResultListener("CHOOSE_CALL_TO_KEEP_REQUEST", this::handleWhichCallToKeepFragmentResult)
    }

    override fun processIntent(intent: Intent) {
        when (intent.action) {
            "com.jaltatia.spaces.START_SPACES_CALL" -> handleStartSpacesCallIntent(intent)
            "com.jaltatia.spaces.VIEW_MESSAGE" -> Unit // nothing more to do for this action
            else -> super.processIntent(intent)
        }
    }

    override fun setupFloatingActionButton() {
        floatingActionButton.visibility = View.GONE
    }

    @VisibleForTesting
    fun handleSpaceChanged(newSpace: Space?) {
        if (newSpace != null) {
            log.debug("Space changed to {}", newSpace.summary)
            if (newSpace.isCalling) {
                if (isTaskRoot) {
                    finishAndRemoveTask()
                } else {
                    finish()
                }
            }
            setToolbarSubtitle(null)
        }
        invalidateOptionsMenu()
        tabsAdapter.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.direct_space_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val phoneMenuItem = menu.findItem(R.id.item_audio_call)
        phoneMenuItem.setIcon(audioCallMenuIcon)
        phoneMenuItem.setOnMenuItemClickListener(this::handleAudioCallIconSelected)
        phoneMenuItem.isEnabled = networkAvailable
        // The phone item is hidden while this space's conference is running. The conference item
        // then shows the fullscreen icon to rejoin it.
        phoneMenuItem.isVisible = viewModel.hasSpace() && viewModel.audioCallingAllowed && !hasActiveConferenceForCurrentSpace

        val conferenceMenuItem = menu.findItem(R.id.item_conference)
        conferenceMenuItem.setIcon(conferenceMenuIcon)
        conferenceMenuItem.isEnabled = networkAvailable
        conferenceMenuItem.isVisible = viewModel.hasSpace()
        conferenceMenuItem.setOnMenuItemClickListener(this::handleConferenceSelected)

        val moreMenuItem = menu.findItem(R.id.item_more)
        moreMenuItem.isEnabled = networkAvailable
        moreMenuItem.isVisible = viewModel.hasSpace()
        moreMenuItem.setOnMenuItemClickListener(this::handleMoreSelected)

        val addPeopleMenuItem = menu.findItem(R.id.item_add_people)
        addPeopleMenuItem.isVisible = viewModel.hasSpace() && allowAddPeopleOption
        // Unlike the other items, this one stays enabled without a network.
        addPeopleMenuItem.isEnabled = allowAddPeopleOption
        addPeopleMenuItem.setOnMenuItemClickListener(this::handleAddPeopleSelected)


        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> handleHomeSelected(item)
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        log.debug("onResume: {}", intent.summarize())
        if (viewModel.hasSpace()) {
            // The failed-messages notification for this space is cleared whenever it comes into
            // view.
            notificationRaiser.cancelFailedMessagesNotificationForSpace(viewModel.spaceId)
        }
        super.onResume()
    }

    override fun onPostResume() {
        super.onPostResume()
        // The badge is refreshed after resume has completed.
        viewModel.updateBadge()
    }

    /**
     * The hardware call key acts the same as the video icon. Other keys go to the default
     * handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean = when (mapConferenceKeycode(keyCode, event)) {
        ConferenceKey.CALL -> {
            handleConferenceIconOrStartVideoSelected()
            true
        }
        else -> super.onKeyUp(keyCode, event)
    }

    override fun onBackPressed() {
        // The space is cleared before leaving. As task root there is nothing to return to, so the
        // home view is started first.
        viewModel.clearSpace()
        if (isTaskRoot) {
            // no activity below this one, so open the app's home view
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun handleStartSpacesCallIntent(intent: Intent) {
        // This throws IllegalStateException if the intent has any other action.
        check(intent.action == "com.jaltatia.spaces.START_SPACES_CALL")
        startNewConferenceOrCall()
    }

    private fun handleHomeSelected(item: MenuItem): Boolean {
        toolbar.hideKeyboard()
        // Returning false lets the default Up handling run after the keyboard is hidden.
        return false
    }

    private fun handleAddPeopleSelected(item: MenuItem): Boolean {
        getNewDirectSpaceParticipants.launch(viewModel.spaceId)
        return true
    }

    private fun hideSpace() {
        val space = viewModel.space
        if (space.canHide) {
            showHideSpaceConfirmationDialog(space)
        }
    }

    private fun showHideSpaceConfirmationDialog(space: Space) {
        val conversationDescription = space.directSpaceTitle
        val message = getString(R.string.conversation_hide_confirmation, conversationDescription)

        AlertDialog.Builder(this)
                .setTitle(conversationDescription)
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.yes) { _: DialogInterface?, _: Int ->
                    viewModel.hideSpace()
                }
                .setNegativeButton(R.string.no, null)
                .show()
    }

    private fun favoriteSpace() {
        // This returns the state before the toggle, so true means the space was just unpinned.
        val wasPinned = viewModel.toggleSpaceFavorite()
        lifecycleScope.launch {
            showToast(if (wasPinned) R.string.removed_from_favorites else R.string.added_to_favorites)
        }
    }

    private fun deleteSpace() {
        val space = viewModel.space
        if (api.spaceCanDelete(space)) {
            supportFragmentManager.showDeleteSpaceDialogFragment(space)
        }
    }

    private fun handleDeleteSpaceResult(requestKey: String, bundle: Bundle) {
        // The dialog returns the confirmed space id under this key.
        val spaceId = bundle.getString("DELETE_SPACE_CONFIRMED", null)
        onDeleteSpaceConfirmed(spaceId)
    }

    private fun onDeleteSpaceConfirmed(spaceId: String) {
        // require throws IllegalArgumentException when the dialog confirmed some other space. Only
        // after a match is the space deleted and this screen closed.
        require(viewModel.matchesSpaceId(spaceId)) { "Confirm dialog returned $spaceId, was expecting ${viewModel.spaceId}" }
        viewModel.deleteSpace()
        finish()
    }

    @VisibleForTesting
    fun handleShowBadge(visible: Boolean) {
        updateHomeIcon()
    }

    private fun updateHomeIcon() {
        lifecycleScope.launch {
            toolbar.setNavigationIcon(homeIcon)
        }
    }

    private fun handleConferenceSelected(item: MenuItem): Boolean {
        handleConferenceIconOrStartVideoSelected()
        return true
    }

    @SuppressWarnings("kotlin:S1172")
    private fun handleAudioCallIconSelected(menuItem: MenuItem): Boolean {
        log.info("User tapped on audio call menu item")
        // An incoming Spaces call is not accepted here. It falls through to the phone-number
        // dialog, whose result declines it.
        val incomingCall = viewModel.incomingCall
        when {
            hasActiveConferenceForCurrentSpace -> {
                rejoinActiveConference()
            }
            incomingCall?.callType == CallType.AURA -> {
                startActivity(createAcceptIncomingCallIntent(incomingCall))
            }
            else -> showAudioCallActionsDialogFragment()
        }
        return true
    }

    private fun handleMoreSelected(menuItem: MenuItem): Boolean {
        showSpaceActionsDialogFragment()
        return true
    }

    private fun handleConferenceIconOrStartVideoSelected() {
        // An incoming Spaces call is accepted. An incoming Aura call is declined first, so a new
        // video conference can take its place.
        val incomingCall = viewModel.incomingCall
        when {
            hasActiveConferenceForCurrentSpace -> {
                rejoinActiveConference()
            }
            incomingCall?.callType == CallType.SPACES -> {
                startActivity(createAcceptIncomingCallIntent(incomingCall))
            }
            incomingCall?.callType == CallType.AURA -> {
                callManager.declineIncomingCall(incomingCall.callId)
                startNewConferenceOrCall()
            }
            else -> startNewConferenceOrCall()
        }
    }

    private fun rejoinActiveConference() {
        toolbar.hideKeyboard()
        // With no network, tapping only hides the keyboard.
        if (networkAvailable) {
            startConferenceActivityToRejoinConference(conference!!)
        }
    }

    private fun startNewConferenceOrCall() {
        attemptStartConference(viewModel.newOutgoingVideoCallType)
    }

    /**
     * With no argument given, a plain non-call conference is started.
     */
    private fun attemptStartConference(conferenceType: ConferenceStartType = NonCallConference) {
        startConference(viewModel.space, EnterMeetingOptions(conferenceType, referrer = referrer))
    }

    /**
     * A null result means nothing is pending, so it returns without clearing. Answered and
     * not-capable results let the conference go on; every other outcome shuts it down.
     */
    @VisibleForTesting
    fun onSpacesCallingResult(callOfferResult: CallOfferResult?) {
        when (callOfferResult) {
            null -> return
            is CallAnswered -> {
                log.debug("Spaces call started successfully")
            }
            is CallerNotSpacesCallCapable -> {
                log.debug("Proceeding as regular conference rather than Spaces call")
            }
            is ReceiverNotSpacesCallCapable -> {
                log.debug("Proceeding as regular conference rather than Spaces call")
                lifecycleScope.launch {
                    val messageId = R.string.call_will_not_be_notified
                    val displayName = callOfferResult.receiver.displayName
                    val message =  getString(messageId, displayName)
                    showToast(message)
                }
            }
            is TriedToCallYourself -> {
                lifecycleScope.launch {
                    val messageId = R.string.calling_yourself
                    showToast(messageId)
                }
                // Calling yourself closes this screen rather than shutting the conference down.
                finish()
            }
            is AuraCallingUnavailable -> {
                lifecycleScope.launch {
                    val messageId = R.string.cannot_start_aura_call_error
                    showToast(messageId)
                }
                shutdownConference()
            }
            is CallDeclined -> {
                log.debug("Call declined")
                shutdownConference()
            }
            is CallNotAnswered -> {
                log.debug("Call not answered")
                shutdownConference()
            }
            is CallBusy -> {
                log.debug("Call busy")
                shutdownConference()
            }
            is CallAbandoned -> {
                log.debug("Call abandoned")
                shutdownConference()
            }
            else -> {
                lifecycleScope.launch {
                    showToast(R.string.call_failed)
                }
                shutdownConference()
            }
        }

        //now consume the result
        viewModel.clearCallingResult()
    }

    private fun shutdownConference() {
        conferenceHost.shutdownConference()
    }

    override fun onMeetingJoin(meeting: Meeting) {
        //If an incoming call matches the selected meeting, accept that call
        val matchingIncomingCall = findIncomingCallForMeeting(meeting)
        if (matchingIncomingCall != null) {
            log.debug("Found matching incoming call {}", matchingIncomingCall)
            val intent = createAcceptIncomingCallIntent(matchingIncomingCall)
            startActivity(intent)
        } else {
            //no incoming calls matching the selected meeting found
            if (meeting.type == MeetingType.AURA) {
                val phoneNumber = meeting.findRemoteCallingAddress(username)
                // If no remote number is known for this user, the user picks one in the dialog
                // instead.
                if (phoneNumber == null) {
                    showAudioCallActionsDialogFragment()
                } else {
                    startAudioCall(phoneNumber)
                }
            } else {
                startNewConferenceOrCall()
            }
        }
    }

    private fun findIncomingCallForMeeting(meeting: Meeting): IncomingCall? = callManager.getIncomingCall(meeting.id)
            ?: callManager.getIncomingCallInSpace(viewModel.spaceId)

    override fun onMeetingEnd(meeting: Meeting) {
        // A call with this meeting id is hung up. Otherwise the current conference is shut down
        // only when its meetingId is this meeting.
        val call = callManager.callByCallId(meeting.id)
        if (call == null) {
            val conferenceMeetingId = conference?.meetingId
            if (conferenceMeetingId == meeting.id) {
                conference!!.shutdown()
            }
        } else {
            call.hangUp()
        }
    }

    override fun onMeetingCallAgain(meeting: Meeting) {
        onMeetingJoin(meeting)
    }

    override fun onActionStartVideo(spaceId: String) {
        handleConferenceIconOrStartVideoSelected()
    }

    override fun onActionEditSpace(spaceId: String) {
        val intent = Intent(this, SpaceSettingsActivity::class.java)
                .putExtra("SPACE_ID", spaceId)
        startActivity(intent)
    }

    override fun onActionHideSpace(spaceId: String) {
        // Actions aimed at a different space are ignored.
        if (viewModel.matchesSpaceId(spaceId)) {
            hideSpace()
        }
    }

    override fun onActionFavoriteSpace(spaceId: String) {
        if (viewModel.matchesSpaceId(spaceId)) {
            favoriteSpace()
        }
    }

    override fun onActionPinToHome(spaceId: String) {
        // Pinning is not checked against the shown space id.
        supportFragmentManager.showPinSpaceDialogFragment(spaceId)
    }

    override fun onActionDeleteSpace(spaceId: String) {
        if (viewModel.matchesSpaceId(spaceId)) {
            deleteSpace()
        }
    }

    override fun onActionToggleNotifications(spaceId: String) {
        if (viewModel.matchesSpaceId(spaceId)) {
            val space = viewModel.space
            // Toggling notifications is only offered for group DMs; anything else throws here. The
            // new value is saved locally, then sent with the current pin state.
            require(space.isGroupDM)
            val isNotifyEnabled = space.notification //get current value
            space.notification = !space.notification //toggle and set new value
            loginSession?.updateSpacePreferences(space, space.isPinned, space.notification)
            // The toast names the new state: notify was on, so the toast says it is now off.
            val messageId = if (isNotifyEnabled) R.string.notifications_off else R.string.notifications_on
            showToast(messageId)
        }
    }

    private fun handleShowPhoneNumbersResult(requestKey: String, bundle: Bundle) {
        val incomingCall = viewModel.incomingCall
        // Picking a phone number declines a pending Spaces call before dialling.
        if (incomingCall?.callType == CallType.SPACES) {
            callManager.declineIncomingCall(incomingCall.callId)
        }
        val phoneNumber = bundle.getString("AUDIO_CALL_PHONE_NUMBER", null)
        startAudioCall(phoneNumber)
    }

    private fun handleDeleteMessageConfirmationResult(requestKey: String, result: Bundle) {
        val messageIdToDelete = result.getString("message_identity")
        messageIdToDelete?.let {
            viewModel.deleteMessageById(it)
        }
    }

    override fun shouldShowNotification(message: MessageData): Boolean = when {
        // A message that will show in the open chat tab gets only a sound, when settings allow it,
        // and no notification. Any other message gets a notification.
        willMessageBeDisplayed(message) -> {
            if (loginSession?.settingsCanSound == true) {
                this.playMessageNotificationSound()
            }
            false
        }
        else -> true
    }

    private fun handleWhichCallToKeepFragmentResult(requestKey: String, result: Bundle) {
        // The dialog's result must be present; `!!` throws if the bundle has no choice in it.
        // NEW_CALL replaces the running call and OLD_CALL keeps it.
        when (result.whichCallToKeepResult!!) {
            WhichCallToKeepResult.NEW_CALL -> {
                // This runs in the view model's scope, not the activity's, so it is cancelled only
                // when the view model is cleared, not when this activity is destroyed.
                viewModel.viewModelScope.launch {
                    withContext(Dispatchers.Default) {
                        //wait for the old call to complete before starting the new one
                        conferenceManager.conference!!.waitUntilFinished()

                        val space = viewModel.space
                        val meetingOptions = result.newCallMeetingOptions!!
                        startConference(space, meetingOptions)
                    }

                    //finish this activity once the space reports a call in progress
                    viewModel.spaceLiveData.observe(this@DirectSpaceActivity, Observer<Space?> { space ->
                        if (space != null && space.isCalling) {
                            if (isTaskRoot) {
                                finishAndRemoveTask()
                            } else {
                                finish()
                            }
                        }
                    })
                }
            }
            WhichCallToKeepResult.OLD_CALL -> {
                // Keeping the old call means the new call's options are discarded. If they came
                // from an incoming call, that call is declined so it stops ringing.
                val meetingOptions = result.newCallMeetingOptions!!

                //Meeting for incoming call. Need to decline the call, ignore the meeting.
                if (meetingOptions.conferenceType is IncomingAuraCall) {
                    callManager.declineIncomingCall(meetingOptions.conferenceType.callId)
                } else if (meetingOptions.conferenceType is IncomingSpacesCall) {
                    callManager.declineIncomingCall(meetingOptions.conferenceType.callId)
                }

                // If there is no conference left, nothing is reopened and this screen stays as it
                // is.
                val conferenceBeingIgnored = conferenceManager.conference
                if (conferenceBeingIgnored != null) {
                    //return to the conference already under way
                    startConferenceActivityToRejoinConference(conferenceBeingIgnored)
                }
            }
        }
    }

    private fun willMessageBeDisplayed(message: MessageData): Boolean =
            viewModel.matchesSpaceId(message.topicId) && currentTab === SpaceTabType.CHAT_TAB

    private fun showAudioCallActionsDialogFragment() {
        supportFragmentManager.showAudioCallActionsDialogFragment(viewModel.spaceId)
    }

    private fun showSpaceActionsDialogFragment() {
        supportFragmentManager.showDirectSpaceActionsDialogFragment(viewModel.spaceId)
    }

    private fun startAudioCall(phoneNumber: String) {
        phoneCallMaker.placePhoneCall(phoneNumber)
    }

    private fun startDirectSpaceForUser(invitees: Collection<DirectSpaceInvitee>) {
        lifecycleScope.launch {
            // With no login session, nothing happens.
            val session = loginSession ?: return@launch
            when (val result = session.getDirectSpace(invitees)) {
                is GetSpaceSuccess -> this@DirectSpaceActivity.launchDirectSpace(result.space)
                is GetSpaceFailure -> lifecycleScope.launch {
                    showToast(R.string.failed_to_open_space)
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    inner class DirectTabPagerAdapter(fragmentActivity: FragmentActivity) : AbstractSpaceTabPagerAdapter(fragmentActivity) {

        private val isGroupDm: Boolean
            get() {
                val space = viewModel.spaceLiveData.value
                return space?.isGroupDM == true
            }

        override val tabs: List<SpaceTabType> get() = when {
            isGroupDm -> groupDmTabs
            else -> directTabs
        }

        override fun createFragment(position: Int): Fragment {
            val type = indexToType(position)
            return when (type) {
                SpaceTabType.MEETINGS_TAB -> {
                    DirectMeetingsFragment()
                }
                // In a one-to-one DM the members position shows the chat instead.
                SpaceTabType.MEMBERS_TAB -> when {
                    isGroupDm -> DirectMembersFragment()
                    else -> DirectChatFragment()
                }
                else -> {
                    //chat
                    DirectChatFragment()
                }
            }
        }
    }
}

private val directTabs = listOf(SpaceTabType.CHAT_TAB, SpaceTabType.MEETINGS_TAB)
private val groupDmTabs = listOf(SpaceTabType.CHAT_TAB, SpaceTabType.MEMBERS_TAB, SpaceTabType.MEETINGS_TAB)

/**
 * @param space non-null object representing the 1-to-1 or group DM space to be displayed.
 * @param meetingOptions optional [EnterMeetingOptions] passed on to the launched activity.
 * @param initialTabType a [SpaceTabType] that is valid for a direct space.
 * @param messageId optional id of a message to focus on.
 */
fun Context.launchDirectSpace(
    space: Space,
    meetingOptions: EnterMeetingOptions? = null,
    initialTabType: SpaceTabType? = null,
    messageId: String? = null
) {
    // Kotlin's assert is checked only when JVM assertions are enabled, so a non-direct space is
    // not rejected in builds where they are off.
    assert(space.isDirect)

    launchDirectSpace(space.identity,
            meetingOptions, initialTabType, messageId)
}

fun Context.launchDirectSpace(
    spaceId: String,
    meetingOptions: EnterMeetingOptions? = null,
    initialTabType: SpaceTabType? = null,
    messageId: String? = null
) {
    // An empty id fails here with IllegalArgumentException before any Intent is built or started.
    require(spaceId.isNotEmpty()) { "spaceId must not be empty" }
    startActivity(
        createLaunchDirectSpaceIntent(
            spaceId,
            meetingOptions,
            initialTabType,
            messageId
        )
    )
}

fun Context.launchDirectSpaceAndStartConference(spaceId: String) {
    val intent = createLaunchDirectSpaceIntent(spaceId).apply {
        // This action is the only thing separating a start-a-call launch from a plain
        // launchDirectSpace intent.
        action = "com.jaltatia.spaces.START_SPACES_CALL"
    }
    startActivity(intent)
}

/**
 * See [launchDirectSpace] for more configuration documentation.
 */
private fun Context.createLaunchDirectSpaceIntent(
    spaceId: String,
    meetingOptions: EnterMeetingOptions? = null,
    initialTabType: SpaceTabType? = null,
    messageId: String? = null
): Intent {
    val intent = Intent(this, DirectSpaceActivity::class.java)
    intent.putExtra("SPACE_ID", spaceId)
    // Optional values are added only when non-null, so a missing extra means "not specified".
    meetingOptions?.let {
        intent.putExtra("MEETING_OPTIONS", it)
    }
    initialTabType?.let {
        intent.putExtra("TARGET_TAB", it)
    }
    messageId?.let {
        intent.putExtra("MESSAGE_ID", it)
    }
    // If DirectSpaceActivity is already on top, this intent goes to that instance instead of
    // stacking a new one.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    return intent
}

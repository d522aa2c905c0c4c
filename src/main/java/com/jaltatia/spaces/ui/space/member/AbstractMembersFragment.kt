/*
 * Shows a space's member roster in a RecyclerView and turns taps on members into chat, popup menu,
 * mute, video and waiting-room actions. The list comes from MembersViewModel.memberModelsFlow,
 * collected while the view is started. onViewCreated registers listeners with the API, the
 * conference manager and the network monitor, and onDestroyView removes them. API callbacks about
 * presence, roles and attendees all go to updateMemberPopupMenu, which refreshes or dismisses the
 * open popup for that member. Audio-device, filter and participant-limit changes each ask the view
 * model to refresh. Subclasses supply the activity-level view model.
 */
package com.jaltatia.spaces.ui.space.member

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.spaces.mpaas.api.ChannelDirection
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.MeetingAttendeeListener
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.PartyOnlineListener
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.SpaceListener
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.SelfMuteToggleResult
import com.jaltatia.spaces.conference.ui.showInConferenceMissingCameraPermissionDialog
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.platform.AudioDevice
import com.jaltatia.spaces.platform.AudioDeviceManager
import com.jaltatia.spaces.platform.AudioDeviceManagerListener
import com.jaltatia.spaces.platform.ConferenceManagerListener
import com.jaltatia.spaces.ui.BaseTopicTabFragment
import com.jaltatia.spaces.ui.SpaceActivityViewModel
import com.jaltatia.spaces.ui.SpaceTabType
import com.jaltatia.spaces.ui.showToast
import com.jaltatia.spaces.ui.common.BottomOffsetDecoration

import dagger.Lazy
import dagger.android.support.DaggerFragment

import io.zang.spaces.api.LoganAPI

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

abstract class AbstractMembersFragment : DaggerFragment(), BaseTopicTabFragment,
    PartyOnlineListener, SpaceMembersFragmentListener, WaitingRoomMemberActionsListener,
    ConferenceManagerListener {

    protected val log: Logger = LoggerFactory.getLogger(objectIdentity)

    @Inject
    protected lateinit var api: LoganAPI

    @Inject
    protected lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    @Inject
    protected lateinit var networkStatusMonitor: NetworkStatusMonitor

    @Inject
    protected lateinit var currentUserManager: CurrentUserManager

    @Inject
    protected lateinit var audioDeviceManagerLazy: Lazy<AudioDeviceManager>

    internal val viewModel: MembersViewModel by viewModels { viewModelFactory }

    // Activity level view model
    protected abstract val activityViewModel: SpaceActivityViewModel

    override val tabType: SpaceTabType = SpaceTabType.MEMBERS_TAB

    internal lateinit var memberList: RecyclerView
    private lateinit var filterButton: Button
    private lateinit var tools: View

    internal lateinit var adapter: SpaceMembersTabAdapter
    private lateinit var listener: SpaceMemberMenuListener
    internal var memberContextPopupMenu: SpaceMemberPopupMenu? = null

    /**
     * Current connectivity from the monitor's LiveData; every member tap handler returns early
     * while this is false.
     */
    private val hasNetwork: Boolean
        get() = networkStatusMonitor.connectivityLiveData.value

    /**
     * Space loaded by the view model; while it is null, the waiting-room accept and reject
     * handlers do nothing.
     */
    private val space: Space?
        get() = viewModel.spaceLiveData.value

    /**
     * Kept as a field so the same instance can be added and removed as conferences start and end.
     */
    private val audioDeviceManagerListener = object : AudioDeviceManagerListener {
        override fun onAudioDeviceChanged(activeAudioDevice: AudioDevice) {
            postRefreshDelayed()
        }
    }

    private val spaceListener: SpaceListener = object : SpaceListener {
        override fun onSpaceRoleChanged(changedSpace: Space) {
            if (changedSpace.isEqualTo(space)) {
                // A role change alters which actions the current user may take, so the popup for
                // the user's own identity is rebuilt.
                viewModel.userIdentity?.let { updateMemberPopupMenu(it) }
            }
        }
    }

    private val participantListener: MeetingAttendeeListener = object : MeetingAttendeeListener {
        override fun onMeetingAttendeeAdded(member: Member) {
            // The dismissal runs in the fragment's lifecycleScope, which uses the main dispatcher
            // and is cancelled once the fragment is destroyed.
            lifecycleScope.launch {
                memberContextPopupMenu?.dismiss()
            }
        }

        override fun onMeetingAllAttendeesUpdate() {}

        override fun onMeetingAttendeeUpdate(member: Member) {
            updateMemberPopupMenu(member.identity)
        }

        override fun onMeetingAttendeeLeft(member: Member) {
            updateMemberPopupMenu(member.identity)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.members_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment is passed for both listener parameters, so roster taps and waiting-room
        // actions come back to the handlers below.
        adapter = SpaceMembersTabAdapter(SpaceMembersDiffCallback(), this, this)
        // Registered before the adapter gets any list, so inserts or removals at the top scroll
        // the list back to position 0 from the first update.
        adapter.registerAdapterDataObserver(adapterDataObserver)

        memberList = view.findViewById(R.id.list)
        memberList.layoutManager = LinearLayoutManager(requireContext())
        memberList.adapter = adapter
        memberList.addItemDecoration(
            BottomOffsetDecoration(
                resources.getDimensionPixelOffset(R.dimen.recycler_fab_offset)
            )
        )

        tools = view.findViewById<View>(R.id.tools).also {
            // The filter toolbar is visible only when the view model enables roster filtering;
            // updateFilterButton re-checks this on every update.
            it.visibility = if (viewModel.rosterFilterEnabled) View.VISIBLE else View.GONE
        }
        filterButton = view.findViewById<Button>(R.id.member_filter).also {
            it.setOnClickListener { showFilterOptions() }
        }
        networkStatusMonitor.connectivityLiveData.observe(viewLifecycleOwner, networkConnectionObserver)

        api.addPartyOnlineListener(this)
        api.addSpaceListener(spaceListener)
        api.addMeetingAttendeeListener(participantListener)
        conferenceManager.addListener(this)
        // The audio listener is added here only if a conference already exists; otherwise
        // onNewConference adds it when one starts.
        if (conferenceManager.hasConference) {
            audioDeviceManagerLazy.get().addAudioDeviceManagerListener(audioDeviceManagerListener)
        }

        // Space changes from the activity are passed into this fragment's own view model.
        activityViewModel.spaceLiveData.observe(viewLifecycleOwner, viewModel::onActivityTopicChanged)
        activityViewModel.participantsExceedMax.observe(viewLifecycleOwner, this::onParticipantsExceedMax)

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and are launched
            // again when it returns, so a stopped tab does no list work.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.memberModelsFlow.collect {
                        // The callback runs once the diff has been applied, so
                        // BottomOffsetDecoration recomputes offsets for whichever item is now
                        // last.
                        adapter.submitList(it) {
                            memberList.invalidateItemDecorations()
                        }
                        updateFilterButton(viewModel.filterFlow.value)
                    }
                }
                launch {
                    viewModel.filterFlow.collect {
                        postRefreshDelayed()
                        updateFilterButton(it)
                    }
                }
            }
        }
    }

    /**
     * The first matching branch sets the label. For example, three active filters give the
     * "multiple" string with "3", and a single offline filter gives "offline". If no filter
     * matches, the text is set to null.
     */
    internal fun updateFilterButton(rosterFilter: RosterFilter) {
        tools.visibility = if (viewModel.rosterFilterEnabled) View.VISIBLE else View.GONE
        filterButton.text = when {
            rosterFilter.hasMultipleFilterSelected -> getString(R.string.multiple, rosterFilter.filterBy.size.toString())
            rosterFilter.showOffline -> getString(R.string.offline)
            rosterFilter.showInMeeting -> getString(R.string.in_meeting)
            rosterFilter.showActiveTalker -> getString(R.string.active_talker)
            rosterFilter.showHandRaised -> getString(R.string.hand_raised)
            rosterFilter.showAdmin -> getString(R.string.admin)
            rosterFilter.showMember -> getString(R.string.member)
            rosterFilter.showGuest -> getString(R.string.guest)
            else -> null
        }
    }

    private fun showFilterOptions() {
        MemberFilterDialogFragment().show(childFragmentManager, "MemberFilterDialogFragment")
    }

    internal fun onParticipantsExceedMax(exceedMax: Boolean) {
        postRefreshDelayed()
    }

    /**
     * The host activity must implement SpaceMemberMenuListener; otherwise attaching fails at once
     * with an AssertionError rather than later at the first tap.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SpaceMemberMenuListener) {
            listener = context
        } else {
            throw AssertionError("$context must implement SpaceMemberMenuListener")
        }
    }

    /**
     * Undoes the registrations made in onViewCreated. The audio-device listener is added there or
     * in onNewConference and removed in onCurrentConferenceCleared, so here it is removed only
     * while a conference exists.
     */
    override fun onDestroyView() {
        adapter.unregisterAdapterDataObserver(adapterDataObserver)
        api.removePartyOnlineListener(this)
        api.removeSpaceListener(spaceListener)
        api.removeMeetingAttendeeListener(participantListener)
        if (conferenceManager.hasConference) {
            audioDeviceManagerLazy.get().removeAudioDeviceManagerListener(audioDeviceManagerListener)
        }
        conferenceManager.removeListener(this)
        super.onDestroyView()
    }

    override fun onPartyOnlineForSpace(party: LoganUserInfo, online: Boolean, space: Space) {
        updateMemberPopupMenu(party.identity)
    }

    /**
     * Every refresh request in this class goes through here and simply asks the view model to
     * refresh.
     */
    internal fun postRefreshDelayed() {
        viewModel.triggerRefresh()
    }

    override fun onMemberSelected(member: Member) {
        if (!hasNetwork) return

        // Chat is opened by the host activity through the listener stored in onAttach.
        listener.onMemberChat(member)
    }

    override fun onMemberActions(member: Member, view: View) {
        if (!hasNetwork) return

        // Without a login session, no menu is built.
        viewModel.loginSession?.let {
            val popupMenu = SpaceMemberPopupMenu(
                context = requireActivity(),
                anchor = view,
                loginSession = it,
                space = activityViewModel.space,
                member = member,
                listener = listener
            ).apply {
                // Clearing the field on dismiss keeps updateMemberPopupMenu from refreshing a
                // closed menu.
                setOnDismissListener { memberContextPopupMenu = null }
                updateMenuOptions(conferenceManager.conference)
                // Options are computed from the current conference; a menu left with zero items is
                // not shown.
                if (menu.size() > 0) {
                    show()
                }
            }

            memberContextPopupMenu = popupMenu
        }
    }

    override fun onMemberAudioToggled(member: Member) {
        if (!hasNetwork) return

        // Tapping your own audio control toggles self-mute. Tapping someone else's sends a request
        // through the API, if the user's role allows it.
        if (member.isMe) {
            conferenceManager.conference?.let {
                log.debug("User tapped own audio control in roster")
                // Each result is mapped to feedback: the user is told to raise a hand or wait for
                // permission, and mute-in-progress and success are only logged.
                when (it.attemptToggleAudioMute()) {
                    SelfMuteToggleResult.MUST_RAISE_HAND -> {
                        showInfoToast(R.string.member_raise_hand_required)
                    }
                    SelfMuteToggleResult.WAIT_FOR_PERMISSION -> {
                        showInfoToast(R.string.participant_wait_unmute)
                    }
                    SelfMuteToggleResult.MUTE_IN_PROGRESS -> {
                        log.debug("Mute already in progress, nothing to do")
                    }
                    SelfMuteToggleResult.MUTE_TOGGLED -> {
                        log.debug("Mute toggled successfully")
                    }
                    else -> {
                        // ignore
                    }
                }
            }
        } else {
            space!!.let {
                when {
                    (it.isAdmin || it.isMember) && member.isMediaSessionPhone -> {
                        api.requestAttendeeToggleAudioUnmute(it.identity, member)
                    }
                    // && binds tighter than ||: an admin may mute anyone, and a member may mute
                    // only non-admins. Either way the request is sent only when the attendee's
                    // hand is not raised.
                    it.isAdmin || it.isMember && !member.isAdmin -> {
                        if (!member.isHandRaised) {
                            api.requestAttendeeAudioMute(it.identity, member)
                        }
                    }
                }
            }
        }
    }

    override fun onMemberVideoToggled(member: Member) {
        if (!hasNetwork) return

        if (member.isMe) {
            conferenceManager.conference?.let {
                // With RECEIVE_ONLY, video can't be sent, so the camera-permission dialog is shown
                // instead of toggling.
                if (it.videoDirection == ChannelDirection.RECEIVE_ONLY) {
                    childFragmentManager.showInConferenceMissingCameraPermissionDialog()
                } else {
                    log.debug("User tapped own video control in roster")
                    it.toggleVideoBlock()
                }
            }
        }
    }

    private val networkConnectionObserver = ::handleNetworkConnection

    internal fun handleNetworkConnection(connected: Boolean) {
        // no-op
    }

    // monitor membership
    private fun updateMemberPopupMenu(memberId: String) {
        // The latest space is read inside the coroutine, so the check uses the roster as it is
        // when the coroutine runs.
        lifecycleScope.launch {
            viewModel.spaceLiveData.value?.let {
                updateMemberPopupMenu(it, memberId)
            }
        }
    }

    private fun updateMemberPopupMenu(space: Space, memberId: String) {
        // For example, if member "u1" has left the space and the open popup is for "u1", it is
        // dismissed. If "u1" is still a member, the menu options are rebuilt instead. Popups for
        // other members are never touched.
        if (space.memberByUserId(memberId) == null) {
            memberContextPopupMenu?.takeIf { it.isForMemberId(memberId) }?.dismiss()
            return
        }

        memberContextPopupMenu?.takeIf { it.isForMemberId(memberId) }?.apply { updateMenuOptions(conferenceManager.conference) }
    }

    /**
     * Only changes that start at position 0 scroll the list. Inserting two items at 0 scrolls to
     * the top; inserting at 5 leaves the scroll position alone.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0 && itemCount > 0) memberList.scrollToPosition(0)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            if (positionStart == 0 && itemCount > 0) memberList.scrollToPosition(0)
        }
    }

    private fun showInfoToast(@StringRes resId: Int) {
        // The toast is launched in lifecycleScope, so it is shown on the main thread.
        lifecycleScope.launch { requireContext().showToast(resId) }
    }

    override fun acceptMember(userId: String) {
        space?.let {
            val loginSession = currentUserManager.loginSession!!
            // The single user ID is wrapped in a list because the session API takes batches.
            loginSession.acceptWaitingRoomMembers(it.identity, listOf(userId))
        }
    }

    override fun rejectMember(userId: String) {
        space?.let {
            val loginSession = currentUserManager.loginSession!!
            loginSession.rejectWaitingRoomMembers(it.identity, listOf(userId))
        }
    }

    /**
     * Every waiting member's ID is sent in a single call; an empty waiting room sends nothing.
     */
    override fun acceptAllMembers() {
        space?.let {
            val waitingList = it.waitingRoomMembers
            if (waitingList.isNotEmpty()) {
                val loginSession = currentUserManager.loginSession!!
                loginSession.acceptWaitingRoomMembers(
                    it.identity,
                    waitingList.map { participant -> participant.id })
            }
        }
    }

    /**
     * Mirrors acceptAllMembers: all waiting IDs are rejected in one call, and nothing is sent when
     * the list is empty.
     */
    override fun rejectAllMembers() {
        space?.let {
            val waitingList = it.waitingRoomMembers
            if (waitingList.isNotEmpty()) {
                val loginSession = currentUserManager.loginSession!!
                loginSession.rejectWaitingRoomMembers(
                    it.identity,
                    waitingList.map { member -> member.id })
            }
        }
    }

    /**
     * Together with onCurrentConferenceCleared, this ties audio-device refreshes to the life of a
     * conference.
     */
    override fun onNewConference(referrer: String) {
        audioDeviceManagerLazy.get().addAudioDeviceManagerListener(audioDeviceManagerListener)
    }

    override fun onCurrentConferenceCleared(auxiliary: Boolean) {
        audioDeviceManagerLazy.get().removeAudioDeviceManagerListener(audioDeviceManagerListener)
    }
}

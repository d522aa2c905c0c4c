/*
 * Keeps the current space's member roster as a StateFlow of MemberModel lists, alongside a
 * RosterFilter state that holds the user's filter and sort choices and the meeting context. Every
 * API listener callback, topic change, update of the matching space and debounced meeting message
 * calls triggerRefresh. That call passes through a 250 ms throttle on a one-at-a-time dispatcher
 * before refresh runs. Refresh looks up the space's conference and prunes filters that no longer
 * apply. It then collects buildSpaceMemberModels into the list flow. Listeners are registered at
 * construction and removed in onCleared.
 */
package com.jaltatia.spaces.ui.space.member

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.throttleLatestNoArgs
import com.jaltatia.spaces.api.MESSAGE_FLOWS_DEBOUNCE_TIME
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.MeetingAttendeeListener
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.PartyOnlineListener
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.User
import com.jaltatia.spaces.api.WaitingRoomPartyOnlineListener
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.AbstractTabViewModel
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

class MembersViewModel @Inject constructor(
    @DefaultSharedPreferences private val preferences: SharedPreferences,
    private val conferenceManager: ConferenceManager,
    networkStatusMonitor: NetworkStatusMonitor,
    currentUserManager: CurrentUserManager,
    api: LoganAPI
) : AbstractTabViewModel(networkStatusMonitor, currentUserManager, api) {

    /**
     * Collects meeting messages for the current space only; onSpaceChanged cancels it and replaces
     * it, so a previous space's messages stop causing refreshes.
     */
    private var meetingMessagesCollectionJob: Job? = null
    // Single-threaded dispatcher so that list refreshes never run concurrently
    private val listDispatcher : CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)

    /**
     * The 250 ms throttle sits between triggerRefresh and refresh; passing viewModelScope plus
     * listDispatcher ties its work to this view model and runs refresh on the single-threaded
     * dispatcher.
     */
    private val throttle = throttleLatestNoArgs(
        250L,
        viewModelScope + listDispatcher,
        ::refresh
    )

    /**
     * Starts empty and is set back to empty whenever refresh finds no loaded space.
     */
    private val _memberModelsFlow = MutableStateFlow<List<MemberModel>>(emptyList())
    val memberModelsFlow: StateFlow<List<MemberModel>> = _memberModelsFlow.asStateFlow()

    /**
     * Holds both the user's choices (filterBy, sortBy) and the meeting context fields that
     * updateFilterByFromMeeting writes.
     */
    private val _filterFlow = MutableStateFlow(RosterFilter())
    val filterFlow: StateFlow<RosterFilter> = _filterFlow.asStateFlow()

    /**
     * Each callback ignores its arguments and asks for a full refresh instead of patching the
     * list.
     */
    private val participantListener = object : MeetingAttendeeListener {
        override fun onMeetingAttendeeAdded(member: Member) {
            triggerRefresh()
        }

        override fun onMeetingAttendeeUpdate(member: Member) {
            triggerRefresh()
        }

        override fun onMeetingAttendeeLeft(member: Member) {
            triggerRefresh()
        }

        override fun onMeetingAllAttendeesUpdate() {
            triggerRefresh()
        }
    }

    private val partyOnlineListener = object : PartyOnlineListener {
        override fun onPartyOnlineForSpace(party: LoganUserInfo, online: Boolean, space: Space) {
            triggerRefresh()
        }
    }

    private val waitingRoomPartyOnlineListener = object : WaitingRoomPartyOnlineListener {
        override fun onWaitingRoomPartyOnlineForSpace(party: User, online: Boolean, space: Space) {
            triggerRefresh()
        }

        override fun onWaitingRoomPartiesLeft(space: Space, leftPartyIds: Collection<String>) {
            triggerRefresh()
        }

        override fun onWaitingRoomAllPartiesOfflineForSpace(space: Space) {
            triggerRefresh()
        }
    }

    /**
     * Paired with the removals in onCleared, which run before super.onCleared.
     */
    init {
        api.addMeetingAttendeeListener(participantListener)
        api.addPartyOnlineListener(partyOnlineListener)
        api.addWaitingRoomPartyOnlineListener(waitingRoomPartyOnlineListener)
    }

    /**
     * Throws if the current user has no identity; refresh reads this for every loaded space.
     */
    val userIdentity: String
        get() = currentUserManager.userIdentity!!

    /**
     * False when there is no login session or the session gives no value.
     */
    val rosterFilterEnabled: Boolean
        get() = loginSession?.rosterFilterEnabledForUser ?: false

    override fun onCleared() {
        api.removeMeetingAttendeeListener(participantListener)
        api.removePartyOnlineListener(partyOnlineListener)
        api.removeWaitingRoomPartyOnlineListener(waitingRoomPartyOnlineListener)
        super.onCleared()
    }

    override fun onActivityTopicChanged(space: Space?) {
        super.onActivityTopicChanged(space)

        // Refresh the list entirely so that items get re-bound and can re-check for the active topic
        triggerRefresh()
    }

    /**
     * The previous collector is cancelled first; a null space leaves none running, and debounce
     * turns a burst of messages into a single refresh once the flow stays quiet for
     * MESSAGE_FLOWS_DEBOUNCE_TIME.
     */
    override fun onSpaceChanged(newSpace: Space?) {
        super.onSpaceChanged(newSpace)

        meetingMessagesCollectionJob?.cancel()
        meetingMessagesCollectionJob = null
        newSpace?.let {
            meetingMessagesCollectionJob = viewModelScope.launch(Dispatchers.Default) {
                it.meetingMessages.debounce(MESSAGE_FLOWS_DEBOUNCE_TIME).collect {
                    triggerRefresh()
                }
            }
        }
    }

    fun triggerRefresh() {
        throttle()
    }

    /**
     * Reads a snapshot of spaceLiveData; with no space it clears the list and resets the filter,
     * and otherwise rebuilds the list from scratch.
     */
    suspend fun refresh() {
        val loadedSpace = spaceLiveData.value

        if (loadedSpace == null) {
            _memberModelsFlow.value = emptyList()
            this.resetFilter()
        } else {
            // The "low_max_participant_limit" preference defaults to false when it is unset.
            val participantsExceedMax = loadedSpace.participantsExceedMax(
                preferences.getBoolean("low_max_participant_limit", false)
            )

            // Determine whether there's a meeting happening in this space
            val foundConference = conferenceManager.queryConferenceBySpaceId(loadedSpace.identity)

            // Must run before the build so that filterFlow.value passed below already has meeting
            // filters removed that no longer apply.
            updateFilterByFromMeeting(space.hasMeeting, foundConference != null, space.isDirect)

            val action = buildSpaceMemberModels(userIdentity, resources, loadedSpace, foundConference,
                participantsExceedMax, rosterFilterEnabled, filterFlow.value)

            // Suspends until the builder flow completes; each emitted list replaces the previous
            // one whole.
            action.collect {
                _memberModelsFlow.value = it
            }
        }
    }

    override fun onSpaceUpdated(space: Space) {
        super.onSpaceUpdated(space)

        if (this@MembersViewModel.matchesThisSpace(space)) {
            triggerRefresh()
        }
    }

    override fun onSpaceRoleChanged(space: Space) {
        super.onSpaceUpdated(space)

        if (this@MembersViewModel.matchesThisSpace(space)) {
            triggerRefresh()
        }
    }

    /**
     * Leaves the meeting context fields untouched and writes only when filterBy is non-empty or
     * sortBy differs from defaultSortBy.
     */
    fun resetFilter() {
        _filterFlow.value.let { value ->
            if (
                value.filterBy.isNotEmpty() || value.sortBy != defaultSortBy
            ) {
                _filterFlow.value = value.copy(
                    filterBy = setOf(),
                    sortBy = defaultSortBy
                )
            }
        }
    }

    /**
     * Drops filters the space can't satisfy and always writes back the context flags; e.g. in a
     * direct space with no meeting, {ShowInMeetingFilter, ShowGuestFilter} becomes empty.
     */
    private fun updateFilterByFromMeeting(hasMeeting: Boolean, isInActiveMeeting: Boolean, isDirect: Boolean) {
        val value = _filterFlow.value
        val filterBy = value.filterBy.toMutableSet()

        if (isDirect) {
            filterBy.remove(ShowHandRaisedFilter)
            filterBy.remove(ShowAdminFilter)
            filterBy.remove(ShowMemberFilter)
            filterBy.remove(ShowGuestFilter)
        }
        if (!hasMeeting) {
            filterBy.remove(ShowInMeetingFilter)
            filterBy.remove(ShowHandRaisedFilter)
            filterBy.remove(ShowActiveTalkerFilter)
        }

        if (!isInActiveMeeting) {
            filterBy.remove(ShowActiveTalkerFilter)
        }

        _filterFlow.value = value.copy(
            hasActiveMeeting = hasMeeting,
            isInActiveMeeting = isInActiveMeeting,
            isDirect = isDirect,
            filterBy = filterBy
        )
    }

    /**
     * Flips membership, e.g. {A} toggling A gives {} and toggling B gives {A, B}; no refresh is
     * triggered here, and the next refresh passes the new filter to the builder.
     */
    fun toggleFilterBy(rosterFilterBy: RosterFilterType) {
        val value = _filterFlow.value

        val s = value.filterBy.toMutableSet()
        if (s.contains(rosterFilterBy)) {
            s.remove(rosterFilterBy)
        } else {
            s.add(rosterFilterBy)
        }

        _filterFlow.value = value.copy(
            filterBy = s
        )
    }

    /**
     * Replaces only sortBy; like toggleFilterBy, it does not trigger a refresh.
     */
    fun setFilterSortBy(rosterSortBy: RosterSortBy) {
        val value = _filterFlow.value
        _filterFlow.value = value.copy(
            sortBy = rosterSortBy
        )
    }
}

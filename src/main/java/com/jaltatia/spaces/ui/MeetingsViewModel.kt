/*
 * Publishes the meeting models of the current space to UI collectors. When the space changes, the
 * old collection job is cancelled. The new space's meeting messages are then collected with a
 * debounce, filtered to meeting-category entries, turned into models and emitted on a shared flow
 * that replays the latest list. Attendee events from the API and connectivity changes both ask the
 * space to refresh its meeting messages; models are only rebuilt by the collector. The listener
 * and observer registered in init are removed again in onCleared.
 */
package com.jaltatia.spaces.ui

import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.api.MESSAGE_FLOWS_DEBOUNCE_TIME
import com.jaltatia.spaces.api.MeetingAttendeeListener
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.categoryCode
import com.jaltatia.spaces.api.json.meeting
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.CurrentUserManager
import io.zang.spaces.api.CategoryCode
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class MeetingsViewModel @Inject constructor(
    private val conferenceManager: ConferenceManager,
    @DefaultSharedPreferences private val preferences: SharedPreferences,
    networkStatusMonitor: NetworkStatusMonitor,
    currentUserManager: CurrentUserManager,
    api: LoganAPI,
) :
    AbstractTabViewModel(networkStatusMonitor, currentUserManager, api) {
    val hasScrolled: MutableNonNullLiveData<Boolean> = MutableNonNullLiveData(false)

    /**
     * With replay 1 and no extra buffer, DROP_OLDEST keeps emit from ever suspending: a slow
     * collector skips intermediate lists and sees only the newest one, and a new collector gets
     * the last list at once.
     */
    private val _meetingModelsFlow = MutableSharedFlow<List<MessageMeetingModel>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val meetingModelsFlow: SharedFlow<List<MessageMeetingModel>> = _meetingModelsFlow
    /**
     * Holds the one active collection for the current space; replaced in onSpaceChanged and
     * cancelled in onCleared.
     */
    private var meetingMessagesCollectionJob: Job? = null

    /**
     * The connectivity value is ignored; every change only triggers a refresh check.
     */
    private val networkConnectivityObserver = Observer<Boolean> { forceRefreshIfRequired() }

    /**
     * Added, updated and left events are all handled the same way, by a conditional refresh.
     */
    private val meetingAttendeeListener: MeetingAttendeeListener = object : MeetingAttendeeListener {
        override fun onMeetingAttendeeAdded(member: Member) = forceRefreshIfRequired()

        override fun onMeetingAttendeeUpdate(member: Member) = forceRefreshIfRequired()

        override fun onMeetingAttendeeLeft(member: Member) = forceRefreshIfRequired()
    }

    /**
     * observeForever has no lifecycle owner, so this registration and the listener must be undone
     * in onCleared or they keep referencing this view model.
     */
    init {
        api.addMeetingAttendeeListener(meetingAttendeeListener)
        networkStatusMonitor.connectivityLiveData.observeForever(networkConnectivityObserver)
    }

    override fun onCleared() {
        meetingMessagesCollectionJob?.cancel()
        meetingMessagesCollectionJob = null
        api.removeMeetingAttendeeListener(meetingAttendeeListener)
        networkStatusMonitor.connectivityLiveData.removeObserver(networkConnectivityObserver)
        super.onCleared()
    }

    /**
     * Does nothing when no space is selected or the space has no meeting; it builds no models
     * itself.
     */
    private fun forceRefreshIfRequired() {
        if (hasSpace() && space.hasMeeting) space.forceMeetingMessagesRefresh()
    }

    override fun onSpaceChanged(newSpace: Space?) {
        super.onSpaceChanged(newSpace)

        // [Re]collect meetings whenever space changes
        meetingMessagesCollectionJob?.cancel()
        meetingMessagesCollectionJob = null
        // For a null space no new collection starts, so the flow keeps replaying the list built
        // for the previous space.
        if (newSpace != null) {
            meetingMessagesCollectionJob =
                viewModelScope.launch(Dispatchers.Default) {
                    // A burst of updates within MESSAGE_FLOWS_DEBOUNCE_TIME yields one build from
                    // the last list; building runs on the Default dispatcher.
                    newSpace.meetingMessages.debounce(MESSAGE_FLOWS_DEBOUNCE_TIME).collect {
                        buildMeetingMessageModels(it)
                    }
                }
        }
    }

    @VisibleForTesting
    internal suspend fun buildMeetingMessageModels(messages: List<MeetingMessageData>) {
        // Without a user identity it returns without emitting, and collectors keep the previous
        // list.
        val userIdentity = currentUserManager.userIdentity ?: return
        // Nothing to build without a current space
        if (!hasSpace()) return
        // Reads the space once so the conference lookup and every model use the same space.
        val space = space
        val conference = conferenceManager.queryConferenceForSpace(space)
        // Read anew on each build; false when the preference was never set.
        val lmParticipantLimitPreference = preferences.getBoolean("low_max_participant_limit", false)
        // Transform meetings into meeting models
        val meetingModels = messages.filter { it.categoryCode == CategoryCode.LM_CATEGORYCODE_MEETING }
            .map { meetingMessageData ->
                meetingMessageData.meeting(space).asMessageMeetingModel(
                    space, hasNetwork, conference, userIdentity, lmParticipantLimitPreference, applicationContext, false
                )
            }
        log.debug("buildMeetingsList: {} in {}", meetingModels.size, space)
        // Replaces the replayed list; if no message has the meeting category, an empty list is
        // emitted.
        _meetingModelsFlow.emit(meetingModels)
    }
}

/*
 * Backs a group space screen: it builds on SpaceActivityViewModel and turns space, attendee and
 * conference callbacks into LiveData and posted events. The init block registers it as a listener
 * with the API and the conference manager, and onCleared removes those same three registrations.
 * Space callbacks refresh the home button badge and the participant limit flag, and post archived,
 * deleted or role changed events for the space shown here. Two flags are kept across calls:
 * wasUserInLastConference and wasMeetingEndedByCurrentUser. They decide whether a meeting-ended
 * notification names who ended it, and each such notification resets both flags.
 */
package com.jaltatia.spaces.ui.group

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.MeetingAttendeeListener
import com.jaltatia.spaces.api.MeetingEndedByListener
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.json.Participant
import com.jaltatia.spaces.call.CallManager
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.replacingFields
import com.jaltatia.spaces.injection.ApplicationResources
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.platform.ConferenceManagerListener
import com.jaltatia.spaces.ui.EnterSpaceOperation
import com.jaltatia.spaces.ui.FinishSpaceActivity
import com.jaltatia.spaces.ui.SpaceActivityViewModel
import com.jaltatia.spaces.ui.SpaceArchived
import com.jaltatia.spaces.ui.SpaceDeleted
import com.jaltatia.spaces.ui.SpaceRoleChanged
import com.hadilq.liveevent.LiveEvent
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GroupSpaceViewModel @Inject constructor(
    @ApplicationResources resources: Resources,
    @DefaultSharedPreferences private val preferences: SharedPreferences,
    currentUserManager: CurrentUserManager,
    callManager: CallManager,
    conferenceManager: ConferenceManager,
    networkStatusMonitor: NetworkStatusMonitor,
    api: LoganAPI)
    : SpaceActivityViewModel(currentUserManager, callManager, conferenceManager, networkStatusMonitor, resources, api),
    MeetingAttendeeListener, MeetingEndedByListener, ConferenceManagerListener {

    /**
     * Set from updateHomeButtonBadge, which space list and space change callbacks call, including
     * callbacks for spaces other than this one.
     */
    val showBadge = MutableNonNullLiveData(false)

    /**
     * Receives message ids from navigateToMessage.
     */
    val navigationMessage = LiveEvent<String>()

    val conference: Conference?
        get() = conferenceManager.conference

    val isConferenceAvailableToJoin: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Null means nothing to show. An empty string means the participant who ended the meeting has
     * this user's id; otherwise the value is that participant's display name.
     */
    val whoEndedTheMeeting: MutableLiveData<String?> = MutableLiveData(null)
    /**
     * Set in onEndMeetingForAllConfirmed and cleared by whoEndedTheMeetingForAll.
     */
    private var wasMeetingEndedByCurrentUser = false
    /**
     * Set by onNewConference, or by onSpaceEntered when the current conference belongs to the
     * entered space; cleared after each meeting-ended notification.
     */
    var wasUserInLastConference = false

    val isConferenceInSpace get() = space.conferenceId.isNullOrEmpty()

    /**
     * True when there is no conference or its active flag is not true, so a null active value also
     * counts.
     */
    private val showToastOnEvent: Boolean
        get() = conference?.active != true

    /**
     * These registrations must match the removals in onCleared.
     */
    init {
        api.addMeetingAttendeeListener(this)
        api.addMeetingEndedByListener(this)
        conferenceManager.addListener(this)
    }

    val isAnonymous: Boolean
        get() = getLoginSessionForSpace()?.userInfo?.isAnonymous == true

    /**
     * False when there is no login session, since both null-safe checks must equal true.
     */
    private val isAnyUnreadTopics: Boolean
        get() = loginSession?.canShowUnreadMessagesCount == true &&
                loginSession?.spaceManager?.anyUnreadSpaces == true

    /**
     * Removes the same three listener registrations made in init before the base class clears.
     */
    override fun onCleared() {
        api.removeMeetingAttendeeListener(this)
        api.removeMeetingEndedByListener(this)
        conferenceManager.removeListener(this)
        super.onCleared()
    }

    fun navigateToMessage(messageId: String) {
        navigationMessage.postValue(messageId)
    }

    /**
     * Asks for the auxiliary session only when the current space's login type is AUXILIARY; with
     * no space value the non-auxiliary session is used.
     */
    private fun getLoginSessionForSpace() : LoginSession? {
        return currentUserManager.getLoginSession(spaceLiveData.value?.loginType == LoginType.AUXILIARY)
    }

    fun removeSpaceUser(space: Space, user: LoganUserInfo) {
        // Runs on the IO dispatcher and does nothing when there is no login session.
        viewModelScope.launch(Dispatchers.IO) {
            loginSession?.removeSpaceUser(space, user)
        }
    }

    override fun onGroupSpacesUpdated() {
        updateHomeButtonBadge()
    }

    override fun onDirectSpacesUpdated() {
        updateHomeButtonBadge()
    }

    override fun onSpaceChanged(newSpace: Space?) {
        super.onSpaceChanged(newSpace)
        updateParticipantsExceedMax(newSpace)
    }

    override fun onSpaceUpdated(space: Space) {
        super.onSpaceUpdated(space)
        // The limit flag only follows this space, but the badge is refreshed for any space.
        if (matchesThisSpace(space)) {
            updateParticipantsExceedMax(space)
        }
        updateHomeButtonBadge()
    }

    override fun onSpaceArchived(space: Space) {
        if (matchesThisSpace(space)) {
            updateParticipantsExceedMax(space)
            postEvent(SpaceArchived(space, showToastOnEvent))
        }
        updateHomeButtonBadge()
    }

    override fun onSpaceDeleted(space: Space) {
        if (matchesThisSpace(space)) {
            // Guest spaces that have a waiting room are cleared without posting SpaceDeleted.
            if (!(space.isGuest && space.isWaitingRoomEnabled)) {
                postEvent(SpaceDeleted(space, showToastOnEvent))
            }
            clearSpace()
        }
        updateHomeButtonBadge()
    }

    private fun updateHomeButtonBadge() {
        showBadge.postValue(isAnyUnreadTopics)
    }

    override fun onSpaceRoleChanged(space: Space) {
        if (matchesThisSpace(space)) {
            postEvent(SpaceRoleChanged(space, showToastOnEvent))
        }
    }

    override fun onMeetingAttendeeUpdate(member: Member) {
        updateParticipantsExceedMax(spaceLiveData.value)
    }

    override fun onMeetingAttendeeLeft(member: Member) {
        updateParticipantsExceedMax(spaceLiveData.value)
    }

    /**
     * Example: a null space gives false, so the flag is reset when the space is cleared.
     */
    private fun updateParticipantsExceedMax(space: Space?) {
        val lowParticipantLimit = preferences.getBoolean("low_max_participant_limit", false)
        val exceedMax = space?.participantsExceedMax(lowParticipantLimit) ?: false
        // Posts only on a change, so observers are not notified again with the same value.
        if (participantsExceedMax.value != exceedMax) participantsExceedMax.postValue(exceedMax)
    }

    /**
     * Example: if the user was in the last conference and did not end it, an ender whose id equals
     * myId gives "" and anyone else gives their display name. In every other case it gives null.
     * Both flags are reset either way, so each notification uses them up.
     */
    private fun whoEndedTheMeetingForAll(endedBy: Participant): String? {
        var whoEndedTheMeeting: String? = null

        if (wasUserInLastConference && !wasMeetingEndedByCurrentUser) {
            whoEndedTheMeeting = if (myId == endedBy.id && !wasMeetingEndedByCurrentUser) {
                ""
            } else {
                endedBy.displayName
            }
        }

        wasUserInLastConference = false
        wasMeetingEndedByCurrentUser = false

        return whoEndedTheMeeting
    }

    override fun onMeetingEndedBy(endedBy: Participant) {
        val whoEndedTheMeeting = whoEndedTheMeetingForAll(endedBy)
        // A null result leaves the previously posted value in place.
        if (whoEndedTheMeeting != null) {
            this.whoEndedTheMeeting.postValue(whoEndedTheMeeting)
        }
    }

    fun resetWhoEndedTheMeetingForAll() {
        whoEndedTheMeeting.postValue(null)
    }

    override fun onSpaceEntered(newSpace: Space, operation: EnterSpaceOperation) {
        super.onSpaceEntered(newSpace, operation)
        if (this.conference?.spaceId == newSpace.identity) {
            wasUserInLastConference = true
        }
    }

    /**
     * @returns true if this space should auto start conference. Otherwise false.
     */
    override fun forceAutoStartForSpace(space: Space, auxiliary: Boolean): Boolean {
        // Example: a personal space that is not my meeting room, with no conference running in it,
        // gives true. A group space gives false unless the session is a guest user, and a guest
        // session always gives true.
        val isThisSpaceWithOngoingConference = conferenceManager.conference?.spaceId == space.identity
        val shouldAutoJoinConference = !space.isPersonal || space.isMyMeetingRoom
        return !(isThisSpaceWithOngoingConference || shouldAutoJoinConference) || currentUserManager.getLoginSession(auxiliary)?.isGuestUser() == true
    }

    override fun onNewConference(referrer: String) {
        // Marks the user as in the conference whatever the referrer is.
        wasUserInLastConference = true
    }

    override fun onCurrentConferenceCleared(auxiliary: Boolean) {
        // Finishes the activity only after the user was in the conference and the current space is
        // personal but not my meeting room; the takeIf null check tests that second part.
        if (wasUserInLastConference && spaceLiveData.value?.isPersonal == true && null != spaceLiveData.value?.takeIf {
                !it.isMyMeetingRoom
            }) {
            postEvent(FinishSpaceActivity)
        }
    }

    fun onPreMeetingJoinCancelled() {
        // Stops space callbacks before the session treats the space as deleted.
        api.removeSpaceListener(this)
        getLoginSessionForSpace()?.handleSpaceDeleted(space)
    }

    fun signOutAnonymousUser() {
        // Signs out only when the space's session is anonymous.
        getLoginSessionForSpace()?.takeIf { it.userInfo.isAnonymous }?.let { loginSession ->
            currentUserManager.signOut(loginSession.loginType)
        }
    }

    fun onEndMeetingForAllConfirmed(meetingId: String) {
        getLoginSessionForSpace()?.let { loginSession ->
            wasMeetingEndedByCurrentUser = true
            loginSession.endMeetingAsync(spaceId, meetingId)
        }
    }

    fun onConferencePinEntered(operation: EnterSpaceOperation, conferencePin: String, intent: Intent) {
        getLoginSessionForSpace()?.let { loginSession ->
            loginSession.addSpacePassword(operation.idForPassword, conferencePin)
            // The pin is stored under the operation's password id before the space is entered
            // again.
            reEnterSpace(intent)
        }
    }
}

/**
 * Any space that is not my meeting room gets auto start; for my meeting room the value comes from
 * shouldAutoStartMeeting(). The result comes from replacingFields applied to these options with
 * that auto start value.
 */
fun EnterMeetingOptions.meetingOptionsForSpace(space: Space): EnterMeetingOptions {
    val autoStartForSpace = !space.isMyMeetingRoom || shouldAutoStartMeeting()
    return replacingFields(this, autoStartForSpace)
}

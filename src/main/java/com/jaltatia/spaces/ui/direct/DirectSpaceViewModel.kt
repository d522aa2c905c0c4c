/*
 * View model for a direct-space screen that extends the shared space activity view model with
 * direct-chat state. It adds an unread badge for other spaces, checks for calling permission and a
 * choice of how to start a video call. Space-change callbacks refresh the held space or finish the
 * activity when it disappears, and most of them also recompute the badge, which is posted through
 * LiveData.
 */
package com.jaltatia.spaces.ui.direct

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.call.CallManager
import com.jaltatia.spaces.call.CallOfferResult
import com.jaltatia.spaces.call.IncomingCall
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.conference.model.ConferenceStartType
import com.jaltatia.spaces.conference.model.NonCallConference
import com.jaltatia.spaces.conference.model.OutgoingSpacesCall
import com.jaltatia.spaces.injection.ApplicationResources
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.SpaceActivityViewModel
import io.zang.spaces.api.LoganAPI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DirectSpaceViewModel @Inject constructor(
        @ApplicationResources resources: Resources,
        currentUserManager: CurrentUserManager,
        callManager: CallManager,
        conferenceManager: ConferenceManager,
        networkStatusMonitor: NetworkStatusMonitor,
        api: LoganAPI
) : SpaceActivityViewModel(currentUserManager, callManager, conferenceManager, networkStatusMonitor,
        resources, api) {

    private val _showBadgeLiveData: MutableNonNullLiveData<Boolean> = MutableNonNullLiveData(false)
    val showBadgeLiveData = _showBadgeLiveData as NonNullLiveData<Boolean>
    val showBadge: Boolean get() = showBadgeLiveData.value

    private val _spacesCallingResultLiveData: MutableLiveData<CallOfferResult?> = MutableLiveData(null)
    val spacesCallingLiveData = _spacesCallingResultLiveData as LiveData<CallOfferResult?>

    /**
     * Answers false whatever the space or auxiliary flag.
     */
    override fun forceAutoStartForSpace(space: Space, auxiliary: Boolean): Boolean = false

    /**
     * Throws if the held space has no direct other party.
     */
    val otherParty: Member get() = space.directOtherParty!!

    /**
     * False when spaceLiveData holds no space.
     */
    val isOtherPartyAnonymous get() = spaceLiveData.value?.let { space ->
        space.isOtherPartyAnonymous()
    } ?: false


    val displayTitle: String get() = space.directSpaceTitle

    /**
     * Null when no space is loaded or it has no identity; otherwise the call manager is asked for
     * an incoming call in that space.
     */
    val incomingCall: IncomingCall? get() {
        val space = spaceLiveData.value ?: return null
        val spaceIdentity = space.identity ?: return null
        return callManager.getIncomingCallInSpace(spaceIdentity)
    }

    private val spacesCallingEnabledForUser: Boolean
        get() {
            val loginSession = currentUserManager.loginSession
            return loginSession != null && loginSession.spacesCallingEnabledForUser
        }

    /**
     * @return {@code true} when the user can make or receive Spaces calls
     */
    private val nativeCallingEnabled: Boolean
        get() = spacesCallingEnabledForUser

    val auraCallingEnabled: Boolean
        get() {
            val loginSession = currentUserManager.loginSession
            return loginSession != null && loginSession.auraCallingEnabledForUser
        }

    private fun otherPartyHasPhoneNumber() = space
            .directOtherParty
            ?.userInfo
            ?.hasNonPrivatePhoneNumber == true

    private val isGroupDM
        get() = space.isGroupDM

    /**
     * All must hold: a space is set, it is one-to-one, the other party has a non-private number,
     * and Spaces or Aura calling is on. Short-circuiting means the later checks run only after
     * hasSpace passes.
     */
    val audioCallingAllowed get() = hasSpace()
            && !isGroupDM
            && otherPartyHasPhoneNumber()
            && (nativeCallingEnabled || auraCallingEnabled)

    /**
     * Example: Spaces calling on, no active meeting and a one-to-one space give
     * OutgoingSpacesCall; a group DM or an active meeting falls back to NonCallConference.
     */
    val newOutgoingVideoCallType: ConferenceStartType
        get() = if (spacesCallingEnabledForUser && !hasActiveMeeting && !isGroupDM) {
            OutgoingSpacesCall(space)
        } else {
            NonCallConference
        }

    fun clearCallingResult() {
        _spacesCallingResultLiveData.postValue(null)
    }

    override fun onDirectSpacesUpdated() {
        if (spaceLiveData.value != null) {
            // refresh space object
            val latestSpaceVersion = api.spaceById(spaceId)
            if (latestSpaceVersion != null) {
                setSpace(latestSpaceVersion)
            } else {
                finishActivity()
            }
        }
        // Runs even when no space is held or the activity is finishing.
        updateBadge()
    }

    override fun onGroupSpacesUpdated() {
        updateBadge()
    }

    override fun onSpaceUpdated(space: Space) {
        super.onSpaceUpdated(space)
        updateBadge()
    }

    override fun onSpaceArchived(space: Space) {
        if (matchesThisSpace(space)) {
            log.debug("Finishing activity because {} was archived", space.summary)
            finishActivity()
        } else {
            updateBadge()
        }
    }

    override fun onSpaceDeleted(space: Space) {
        if (matchesThisSpace(space)) {
            log.debug("Finishing activity because {} was deleted", space.summary)
            finishActivity()
        } else {
            updateBadge()
        }
    }

    fun updateBadge() {
        // postValue accepts calls from any thread and delivers the value to observers on the main
        // thread.
        _showBadgeLiveData.postValue(isAnyUnreadSpaces)
    }

    private val isAnyUnreadSpaces get()
    = loginSession?.canShowUnreadMessagesCount == true &&
            loginSession?.spaceManager?.anyUnreadSpaces ?: false

    fun deleteMessageById(messageId: String) {
        // Runs on the IO dispatcher inside viewModelScope, so it is cancelled if the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            loginSession?.deleteMessageById(spaceId, messageId)
        }
    }
}

/**
 * Group DMs never count as anonymous, and a missing other party gives false.
 */
private fun Space.isOtherPartyAnonymous() =
    !isGroupDM && directOtherParty?.isAnonymous == true

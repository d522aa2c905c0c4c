/*
 * Shows the list of direct spaces and turns taps, long-presses and dialog results into navigation,
 * phone calls or conference joins. It leans on the base list fragment for spaceById,
 * spaceInteractionListener, loginSession and selectSpaceAction. Video calls go through a throttled
 * wrapper that exists only between onViewCreated and onDestroyView. Phone numbers come back as
 * child fragment results keyed by request strings and are handed to phoneCallMaker. Choices from
 * the direct-space actions dialog come back through the DirectSpaceActionsListener callbacks at
 * the end of the class.
 */
package com.jaltatia.spaces.ui.dashboard

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jaltatia.android.spaces.utilities.setChildFragmentResultListener
import com.jaltatia.android.spaces.utilities.throttleFirst
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.CallType
import com.jaltatia.spaces.api.json.UserPhoneNumber
import com.jaltatia.spaces.call.CallManager
import com.jaltatia.spaces.call.IncomingCall
import com.jaltatia.spaces.call.PhoneCallMaker
import com.jaltatia.spaces.conference.model.ConferenceStartType
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.IncomingAuraCall
import com.jaltatia.spaces.conference.model.IncomingSpacesCall
import com.jaltatia.spaces.conference.model.OutgoingSpacesCall
import com.jaltatia.spaces.ui.direct.DirectSpaceActionsListener
import com.jaltatia.spaces.ui.direct.showDirectSpaceActionsDialogFragment
import javax.inject.Inject

class DirectSpacesFragment : AbstractSpacesListFragment(),
    DirectSpacesFragmentListener, DirectSpaceActionsListener {

    @Suppress("ProtectedInFinal")
    @Inject
    protected lateinit var callManager: CallManager

    @Suppress("ProtectedInFinal")
    @Inject
    protected lateinit var phoneCallMaker: PhoneCallMaker

    /**
     * Scoped to the host activity rather than this fragment, so search results held here outlive
     * this fragment's view.
     */
    override val viewModel: DirectSpacesViewModel by activityViewModels { viewModelFactory }
    override val layoutId: Int = R.layout.direct_spaces_list
    override val loadingSpinnerId: Int = R.id.progress_bar
    /**
     * Null whenever no view exists; callers read it into a local and log a warning when it is
     * null.
     */
    private var startVideoCall: ((String) -> Unit)? = null

    /**
     * Counts as false when there is no login session.
     */
    private val spacesCallingEnabledForUser: Boolean
        get() = loginSession?.spacesCallingEnabledForUser == true

    override fun createRecyclerViewAdapter() = DirectSpacesRecyclerViewAdapter(this)

    /**
     * Search and add are offered only to users with an identity, and the favorites filter is
     * always hidden on this list; super runs last, after these choices are set.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val hasId = hasUserIdentity
        menu.findItem(R.id.item_search).isVisible = hasId
        menu.findItem(R.id.item_add).isVisible = hasId
        menu.findItem(R.id.item_favorite_filter).isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built on the view lifecycle scope, so any work it launches is cancelled with the view;
        // the 1000 ms window throttles repeated video-call requests.
        startVideoCall = throttleFirst(1000L, viewLifecycleOwner.lifecycleScope, ::handleVideoCall)
        // Fires after the user picks a number in the select-phone-number dialog; phoneNumberResult
        // throws if the bundle lacks the parcel.
        setChildFragmentResultListener("PHONE_NUMBER_REQUEST") { _, bundle ->
            log.debug("User selected a phone number from list: {}", bundle)
            viewModel.clearSearchResult()
            phoneCallMaker.placePhoneCall(bundle.phoneNumberResult)
        }
        // Fires from the long-press menu; the !! makes a result without AUDIO_CALL_PHONE_NUMBER
        // crash instead of placing a call.
        childFragmentManager.setFragmentResultListener("SHOW_PHONE_NUMBERS_REQUEST", viewLifecycleOwner) { _, bundle ->
            log.debug("User tapped on a phone number in long-press menu: {}", bundle)
            val phoneNumber = bundle.getString("AUDIO_CALL_PHONE_NUMBER")!!
            phoneCallMaker.placePhoneCall(phoneNumber)
        }
    }

    override fun onDestroyView() {
        // Cleared so that video-call requests arriving after the view is gone hit the warning
        // branch.
        startVideoCall = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.item_add) {
            spaceInteractionListener.onNewDirectRequest()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDirectSpaceSelected(spaceId: String) {
        log.info("User tapped on direct Space {}", spaceId)
        // Copied to a local so the null check and the call see the same value.
        val action = selectSpaceAction
        if (action != null) {
            action(spaceId)
        } else {
            log.warn("Attempt to invoke the selectSpaceAction throttle when it's null")
        }
    }

    /**
     * Does nothing when the id matches no space; search results are cleared before the listener
     * navigates away.
     */
    private fun handleSelectedSpaceForMeeting(spaceId: String, options: EnterMeetingOptions = EnterMeetingOptions()) {
        spaceById(spaceId)?.let { directSpace ->
            clearSearchResults()
            spaceInteractionListener.onSpaceSelectedForMeeting(directSpace, options)
        }
    }

    override fun onDirectSpaceActions(spaceId: String) {
        // When the space is missing, the dialog is not shown and only a warning is logged.
        spaceById(spaceId)?.run {
            childFragmentManager.showDirectSpaceActionsDialogFragment(spaceId)
        } ?: log.warn("Unable to show direct space actions: No space found for {}", spaceId)
    }

    override fun onDirectSpaceAudioCall(spaceId: String) {
        val directSpace = spaceById(spaceId) ?: return
        // Stops silently when there is no other party, no user info or no phone number list.
        directSpace.directOtherParty?.userInfo?.phoneNumbers?.let { showSelectPhoneNumberDialog(it) }
    }

    override fun onDirectSpaceVideoCall(spaceId: String) {
        val wrapper = startVideoCall
        if (wrapper != null) {
            wrapper.invoke(spaceId)
        } else {
            log.warn("Attempt to invoke the startVideoCall throttle when it's null")
        }
    }

    override fun onSearchUserSelected(userId: String) {
        clearSearchResults()
        spaceInteractionListener.onUserSelected(userId)
    }

    /**
     * Unlike onSearchUserSelected, this clears the view model only and does not invalidate the
     * options menu.
     */
    override fun onSearchUserSelectedForMeeting(userId: String) {
        viewModel.clearSearchResult()
        spaceInteractionListener.onUserSelectedForMeeting(userId)
    }

    private fun clearSearchResults() {
        viewModel.clearSearchResult()
        // Invalidating makes the system call onPrepareOptionsMenu again, so item visibility is
        // recomputed.
        this.requireActivity().invalidateOptionsMenu()
    }

    override fun onSearchUserAudioCall(phoneNumbers: List<UserPhoneNumber>) {
        showSelectPhoneNumberDialog(phoneNumbers)
    }

    private fun showSelectPhoneNumberDialog(phoneNumbers: List<UserPhoneNumber>) {
        // With calling disabled or an empty list, nothing is shown and no call is placed.
        if (spacesCallingEnabledForUser && phoneNumbers.isNotEmpty()) {
            childFragmentManager.showSelectPhoneNumberDialog(phoneNumbers)
        }
    }

    private fun handleVideoCall(spaceId: String) {
        spaceById(spaceId)?.let { space ->
            val incomingCall = callManager.getIncomingCallInSpace(spaceId)
            val conferenceStartType = if (incomingCall == null) {
                OutgoingSpacesCall(space)
            } else {
                log.debug("Found matching incoming call {}", incomingCall)
                incomingCall.asConferenceStartType
            }
            handleSelectedSpaceForMeeting(spaceId, EnterMeetingOptions(conferenceStartType, true))
        } ?: run {
            log.warn("Unable to start outgoing call: No space found for {}", spaceId)
        }
    }

    override fun onActionEditSpace(spaceId: String) {
        // spaceById may return null here and the null is passed on to the listener unchanged.
        spaceInteractionListener.onSpaceSettings(spaceById(spaceId))
    }

    override fun onActionHideSpace(spaceId: String) {
        spaceInteractionListener.onSpaceHide(spaceById(spaceId))
    }

    override fun onActionFavoriteSpace(spaceId: String) {
        spaceById(spaceId)?.let { space ->
            spaceInteractionListener.onSpaceFavorite(space)
        }
    }

    override fun onActionPinToHome(spaceId: String) {
        handlePinToHome(spaceId)
    }

    override fun onActionDeleteSpace(spaceId: String) {
        spaceById(spaceId)?.let { space ->
            spaceInteractionListener.onSpaceDeleted(space)
        }
    }

    override fun onActionToggleNotifications(spaceId: String) {
        spaceById(spaceId)?.let { space ->
            space.notification = !space.notification
            loginSession?.updateSpacePreferences(space, space.isPinned, space.notification)
        }
    }

    override fun onActionStartVideo(spaceId: String) {
        // Intentionally does nothing
    }

    companion object {
        fun newInstance() = DirectSpacesFragment()
    }
}

/**
 * API 33 and later use the typed getParcelable overload, older versions the deprecated untyped
 * one; both throw when the key is absent.
 */
private val Bundle.phoneNumberResult
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable("PHONE_NUMBER_RESULT", UserPhoneNumber::class.java)!!
    } else {
        @Suppress("DEPRECATION")
        getParcelable("PHONE_NUMBER_RESULT")!!
    }

// Maps an incoming call to the matching start type for joining the conference
private val IncomingCall.asConferenceStartType: ConferenceStartType
    get() = when (callType) {
        CallType.SPACES -> IncomingSpacesCall(callId)
        CallType.AURA -> IncomingAuraCall(callId)
    }

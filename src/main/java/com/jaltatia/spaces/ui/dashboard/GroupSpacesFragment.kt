/*
 * Shows the list of group spaces, drawn by GroupSpacesRecyclerViewAdapter with this fragment as
 * its listener. Row taps and choices from the action dialogs come back here and are mostly
 * forwarded to spaceInteractionListener. The options menu reads the user identity and the
 * favourite filter held in the activity-scoped view model. Taps on the user's own space go through
 * a throttled action that exists only between onViewCreated and onDestroyView; outside that window
 * a tap is only logged.
 */
package com.jaltatia.spaces.ui.dashboard

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.spaces.utilities.throttleFirst
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.conference.model.EnterMeetingOptions
import com.jaltatia.spaces.conference.model.NonCallConference
import com.jaltatia.spaces.ui.group.GroupSpaceActionsDialogFragment
import com.jaltatia.spaces.ui.group.showGroupSpaceActionsDialogFragment
import com.jaltatia.spaces.ui.showWaitingRoomSpaceActionsDialogFragment

/**
 * Fragment for displaying the list of Group Spaces
 */
class GroupSpacesFragment : AbstractSpacesListFragment(), GroupSpaceActionsDialogFragment.GroupSpaceActionsListener, GroupSpacesFragmentListener {

    /**
     * Scoped to the hosting activity, so the favourite filter state outlives this fragment's view
     * and is shared with other users of the same activity-scoped view model.
     */
    override val viewModel: GroupSpacesViewModel by activityViewModels { viewModelFactory }

    /**
     * Null outside the view's lifetime. It takes a String only so it fits the throttle's function
     * type; the value is ignored.
     */
    private var selectSelfSpaceAction: ((String) -> Unit)? = null

    override val layoutId = R.layout.spaces_list
    override val loadingSpinnerId = R.id.progress_bar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //throttle selectSelfSpaceAction
        selectSelfSpaceAction = throttleFirst(1000L, viewLifecycleOwner.lifecycleScope, this::handleSelfSelectedSpace)
    }

    override fun onDestroyView() {
        // Cleared before the view is destroyed so that later taps hit the null branch in
        // onSelfSpaceSelected instead of the throttle.
        selectSelfSpaceAction = null
        super.onDestroyView()
    }

    override fun createRecyclerViewAdapter(): ListAdapter<SpaceModel, RecyclerView.ViewHolder> {
        // Passing this fragment makes row taps and action requests call back into the listener
        // methods below.
        return GroupSpacesRecyclerViewAdapter(this)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Search, add and favourite items are shown only when a user identity is present. Items
        // missing from the menu are skipped by the safe calls.
        val userIdentityAvailable = hasUserIdentity
        menu.findItem(R.id.item_search)?.isVisible = userIdentityAvailable
        menu.findItem(R.id.item_add)?.isVisible = userIdentityAvailable
        menu.findItem(R.id.item_favorite_filter)?.let {
            it.setTitle(R.string.favorite_spaces)
            // A filled star means the favourite filter is on and an outlined star means it is off.
            it.setIcon(if (favoriteFilter) R.drawable.ic_star_black_24dp else R.drawable.ic_star_border_black_24dp)
            it.isVisible = userIdentityAvailable
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.item_favorite_filter -> {
                viewModel.toggleFavoriteFilter()
                // Makes onPrepareOptionsMenu run again so the star icon follows the toggled
                // filter.
                requireActivity().invalidateOptionsMenu()
                true
            }
            R.id.item_add -> {
                spaceInteractionListener.onNewSpaceRequest()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Throws if the view model's favoriteFilter holds no value, so that value must be set before
     * the menu is prepared.
     */
    private val favoriteFilter get() = viewModel.favoriteFilter.value!!

    override fun onGroupSpaceSelected(spaceId: String) {
        log.debug("User tapped on group Space {}", spaceId)
        // Uses the base class's selectSpaceAction. If it is null, the tap is dropped and a warning
        // is logged.
        selectSpaceAction?.invoke(spaceId)
                ?: log.warn("Attempt to invoke the selectSpaceAction throttle when it's null")
    }

    override fun onGroupSpaceActions(spaceId: String) {
        spaceById(spaceId)?.let {
            when {
                // A null loginSession never matches, so that case falls through to the normal
                // group actions dialog.
                loginSession?.waitingToJoinSpaceId == spaceId -> {
                    childFragmentManager.showWaitingRoomSpaceActionsDialogFragment(spaceId)
                }
                else -> {
                    childFragmentManager.showGroupSpaceActionsDialogFragment(spaceId)
                }
            }
            // Makes let return a non-null value, so the warning below fires only when no space has
            // the given id.
            Unit
        } ?: log.warn("Unable to show group space actions: No space found for {}", spaceId)
    }

    override fun onSelfSpaceSelected() {
        log.info("User tapped on own personal meeting room Space")
        // An empty id is passed because handleSelfSelectedSpace ignores its argument.
        selectSelfSpaceAction?.invoke("")
                ?: log.warn("Attempt to invoke the selectSelfSpaceAction throttle when it's null")
    }

    private fun handleSelfSelectedSpace(spaceId: String) {
        spaceInteractionListener.onSelfSpaceSelected()
    }

    override fun onActionInvite(spaceId: String) {
        spaceInteractionListener.onSpaceInviteRequest(spaceId)
    }

    override fun onActionEditSpace(spaceId: String) {
        spaceById(spaceId)?.let { space ->
            spaceInteractionListener.onSpaceSettings(space)
        }
    }

    override fun onActionFavoriteSpace(spaceId: String) {
        spaceById(spaceId)?.let { space ->
            spaceInteractionListener.onSpaceFavorite(space)
        }
    }

    override fun onActionToggleNotifications(spaceId: String) {
        // Flips the notification flag on the Space object in place, then sends the current pin
        // state and the new flag. For example, true becomes false, so the call is
        // updateSpacePreferences(space, isPinned, false).
        spaceById(spaceId)?.apply {
            // update the space with the new notifications setting
            notification = !notification
            loginSession?.updateSpacePreferences(this, isPinned, notification)
        }
    }

    override fun onActionStartVideo(spaceId: String) {
        spaceById(spaceId)?.let { space ->
            spaceInteractionListener.onSpaceSelectedForMeeting(space, EnterMeetingOptions(NonCallConference, true))
        }
    }

    override fun onActionJoinByPhone(spaceId: String) {
        spaceInteractionListener.onSpaceJoinByPhone(spaceId)
    }

    override fun onActionThirdPartyRoom(spaceId: String) {
        spaceInteractionListener.onSpaceThirdPartyRoom(spaceId)
    }

    override fun onActionJoinSpacesRoom(space: Space) {
        spaceInteractionListener.onSpaceJoinSpacesRoom(space)
    }

    override fun onActionPinToHome(spaceId: String) {
        handlePinToHome(spaceId)
    }

    override fun onActionLeaveSpace(spaceId: String) {
        // The lookup result is passed unchecked, so onSpaceLeave receives null when the id is
        // unknown.
        spaceInteractionListener.onSpaceLeave(spaceById(spaceId))
    }

    companion object {
        private const val TAG = "GroupSpacesFragment"

        fun newInstance(): GroupSpacesFragment = GroupSpacesFragment()
    }
}

/*
 * Lets the user pick a direct space as a target, using a DirectSpacesViewModel shared with the
 * hosting activity. The simplified adapter calls back into this fragment. Each choice is passed to
 * spaceInteractionListener as a space id. A user picked from search is first resolved into their
 * direct space through the login session.
 */
package com.jaltatia.spaces.ui.choosetarget

import android.view.Menu
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.GetSpaceSuccess
import com.jaltatia.spaces.api.json.DirectSpaceInvitee
import com.jaltatia.spaces.api.json.InviteeUserType
import com.jaltatia.spaces.ui.dashboard.AbstractSpacesListFragment
import com.jaltatia.spaces.ui.dashboard.DirectSpacesViewModel
import com.jaltatia.spaces.ui.dashboard.SimpleDirectSpacesFragmentListener
import com.jaltatia.spaces.ui.dashboard.SimplifiedDirectSpacesRecyclerViewAdapter
import com.jaltatia.spaces.ui.dashboard.SpaceModel
import kotlinx.coroutines.launch

class ChooseDirectSpaceTargetFragment : AbstractSpacesListFragment(), SimpleDirectSpacesFragmentListener {

    // Shared with the hosting activity, created through the injected factory
    override val viewModel: DirectSpacesViewModel by activityViewModels { viewModelFactory }

    override val layoutId = R.layout.direct_spaces_list

    override val loadingSpinnerId = R.id.progress_bar

    override fun createRecyclerViewAdapter(): ListAdapter<SpaceModel, RecyclerView.ViewHolder> =
            SimplifiedDirectSpacesRecyclerViewAdapter(this)

    /**
     * Only search is offered here. Adding and favorite filtering are hidden before the base class
     * prepares the menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.item_search).isVisible = true
        menu.findItem(R.id.item_add).isVisible = false
        menu.findItem(R.id.item_favorite_filter).isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onDirectSpaceSelected(spaceId: String) {
        spaceInteractionListener.onSpaceSelected(spaceId)
    }

    /**
     * Runs in lifecycleScope, so the request is cancelled if the fragment's lifecycle ends. This
     * throws if loginSession is null.
     */
    override fun onSearchUserSelected(userId: String) {
        lifecycleScope.launch {
            val result = loginSession!!.getDirectSpace(
                    listOf(DirectSpaceInvitee(userId, InviteeUserType.USER_ID))
            )
            // Results other than GetSpaceSuccess are ignored and nothing is selected.
            if (result is GetSpaceSuccess) {
                spaceInteractionListener.onSpaceSelected(result.space.identity)
            }
        }
    }
}

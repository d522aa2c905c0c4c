/*
 * Group-space counterpart of the direct-space target picker. It shares GroupSpacesViewModel with
 * the activity and uses the spaces_list layout. It forwards group picks and the self space to
 * spaceInteractionListener.
 */
package com.jaltatia.spaces.ui.choosetarget

import android.view.Menu
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.dashboard.AbstractSpacesListFragment
import com.jaltatia.spaces.ui.dashboard.GroupSpacesViewModel
import com.jaltatia.spaces.ui.dashboard.SimpleGroupSpaceFragmentListener
import com.jaltatia.spaces.ui.dashboard.SimplifiedGroupSpacesRecyclerViewAdapter
import com.jaltatia.spaces.ui.dashboard.SpaceModel

class ChooseGroupSpaceTargetFragment : AbstractSpacesListFragment(), SimpleGroupSpaceFragmentListener {

    // Shared with the hosting activity, created through the injected factory
    override val viewModel: GroupSpacesViewModel by activityViewModels { viewModelFactory }

    override val layoutId = R.layout.spaces_list

    override val loadingSpinnerId = R.id.progress_bar

    override fun createRecyclerViewAdapter(): ListAdapter<SpaceModel, RecyclerView.ViewHolder> =
            SimplifiedGroupSpacesRecyclerViewAdapter(this)

    /**
     * Same menu as the direct picker: search is shown, while add and the favorite filter are
     * hidden.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.item_search).isVisible = true
        menu.findItem(R.id.item_add).isVisible = false
        menu.findItem(R.id.item_favorite_filter).isVisible = false
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * The group's topic id is passed on as its space id.
     */
    override fun onGroupSpaceSelected(topicId: String) {
        spaceInteractionListener.onSpaceSelected(topicId)
    }

    /**
     * The self space has no id here, so it goes through its own listener call.
     */
    override fun onSelfSpaceSelected() {
        spaceInteractionListener.onSelfSpaceSelected()
    }
}

/*
 * Extends the simplified group-space adapter with a row for the user's own space and group rows
 * that report to a GroupSpacesFragmentListener. Empty-list rows are still created and bound by the
 * base adapter.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R

/**
 * Keeps its own reference to the listener with the wider type so view holders can reach
 * onGroupSpaceActions.
 */
class GroupSpacesRecyclerViewAdapter(private val listener: GroupSpacesFragmentListener)
    : SimplifiedGroupSpacesRecyclerViewAdapter(listener) {

    // View type 1 is the own space, 0 is handled by the base adapter, any other is a group space
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SpaceModel.VIEW_TYPE_SELF_SPACE_VIEW -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_self_space, parent, false)
                SelfSpaceViewHolder(view)
            }
            // The empty-list row is created entirely by the base adapter.
            SpaceModel.VIEW_TYPE_EMPTY_LIST -> super.onCreateViewHolder(parent, viewType)
            else -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_group_space, parent, false)
                GroupSpaceViewHolder(view)
            }
        }
    }

    /**
     * Binding dispatches on the holder's view type. The casts assume the item at each position
     * matches: a SelfSpaceModel for the self type and a GroupSpaceModel for any other non-empty
     * type. A mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            SpaceModel.VIEW_TYPE_SELF_SPACE_VIEW -> (holder as SelfSpaceViewHolder).bindTo(getItem(position) as SelfSpaceModel, listener)
            // The empty-list row is bound by the base adapter.
            SpaceModel.VIEW_TYPE_EMPTY_LIST -> super.onBindViewHolder(holder, position)
            else -> (holder as GroupSpaceViewHolder).bindTo(getItem(position) as GroupSpaceModel, listener)
        }
    }
}

/*
 * Shows a list of SpaceModel items as dashboard rows. getItemViewType reads each item's own type,
 * onCreateViewHolder builds the matching holder from the shared view factories, and
 * onBindViewHolder casts the holder and item back to concrete classes to fill them. ListAdapter
 * runs DIFF_CALLBACK on each submitted list, so callers replace the whole list instead of
 * notifying positions. Only space-row holders receive the listener.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class DirectSpacesRecyclerViewAdapter(private val listener: DirectSpacesFragmentListener) : ListAdapter<SpaceModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // View types: 0 empty, 4 direct space, 5 favorites header, 6 messages header,
    // 7 search space, 8 space matched by message search
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SpaceModel.VIEW_TYPE_DIRECT_SPACE_FAVORITES_VIEW -> DirectSpaceViewHolder(createDirectSpaceView(parent), listener)

            SpaceModel.VIEW_TYPE_SEARCH_DIRECT_SPACE_VIEW -> SearchSpaceViewHolder(createDirectSpaceView(parent), listener = listener)

            SpaceModel.VIEW_TYPE_SEARCH_MATCHED_DIRECT_SPACE_VIEW -> SearchMatchedSpaceViewHolder(createDirectSpaceView(parent), listener)

            // Both header types share one TextView factory and one holder class; they differ only
            // in the model bound later.
            SpaceModel.VIEW_TYPE_DIRECT_SPACE_MESSAGES_HEADER -> HeaderViewHolder(createHeader(parent.context))

            SpaceModel.VIEW_TYPE_DIRECT_SPACE_FAVORITES_HEADER -> HeaderViewHolder(createHeader(parent.context))

            SpaceModel.VIEW_TYPE_EMPTY_LIST -> EmptyViewHolder(createEmptyView(parent))

            else -> DirectSpaceViewHolder(createDirectSpaceView(parent), listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each cast assumes an item's type value matches its model class, for example a
        // messages-header type on a DirectSpaceMessagesHeaderModel; a mismatch throws
        // ClassCastException at bind time.
        when (holder.itemViewType) {
            SpaceModel.VIEW_TYPE_SEARCH_DIRECT_SPACE_VIEW -> {
                (holder as SearchSpaceViewHolder).bindTo(getItem(position) as DirectSearchSpaceModel)
            }
            SpaceModel.VIEW_TYPE_SEARCH_MATCHED_DIRECT_SPACE_VIEW -> {
                (holder as SearchMatchedSpaceViewHolder).bindTo(getItem(position) as DirectSearchMatchedSpaceModel)
            }
            SpaceModel.VIEW_TYPE_DIRECT_SPACE_MESSAGES_HEADER -> {
                (holder as HeaderViewHolder).bindTo(getItem(position) as DirectSpaceMessagesHeaderModel)
            }
            SpaceModel.VIEW_TYPE_DIRECT_SPACE_FAVORITES_HEADER -> {
                (holder as HeaderViewHolder).bindTo(getItem(position) as DirectSpaceFavoritesHeaderModel)
            }
            SpaceModel.VIEW_TYPE_EMPTY_LIST -> {
                (holder as EmptyViewHolder).bindTo(getItem(position) as EmptySpaceModel)
            }
            else -> {
                (holder as DirectSpaceViewHolder).bindTo(getItem(position) as DirectSpaceModel)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The same value picks the holder in onCreateViewHolder and the cast in onBindViewHolder,
        // so it must not change for an item.
        return getItem(position).type
    }
}

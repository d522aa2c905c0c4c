package com.jaltatia.spaces.ui.dashboard

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Items are diffed by DIFF_CALLBACK, so a changed item is rebound in place rather than the whole
 * list being redrawn.
 */
class SimplifiedDirectSpacesRecyclerViewAdapter(private val listener: SimpleDirectSpacesFragmentListener) :
    ListAdapter<SpaceModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // View types: 0 empty, 4 direct space, 5 favorites header, 6 messages header, 7 search, 8 search match
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SpaceModel.VIEW_TYPE_EMPTY_LIST -> EmptyViewHolder(createEmptyView(parent))

            SpaceModel.VIEW_TYPE_DIRECT_SPACE_FAVORITES_VIEW ->
                SimplifiedDirectSpaceViewHolder(createSimplifiedDirectSpaceView(parent), listener)

            // Both header types share one holder class. onBindViewHolder still tells them apart by
            // the model class it casts to.
            SpaceModel.VIEW_TYPE_DIRECT_SPACE_FAVORITES_HEADER, SpaceModel.VIEW_TYPE_DIRECT_SPACE_MESSAGES_HEADER ->
                HeaderViewHolder(createHeader(parent.context))

            SpaceModel.VIEW_TYPE_SEARCH_DIRECT_SPACE_VIEW ->
                SimplifiedSearchSpaceViewHolder(createSimplifiedDirectSpaceView(parent), listener)

            SpaceModel.VIEW_TYPE_SEARCH_MATCHED_DIRECT_SPACE_VIEW ->
                SimplifiedSearchMatchedSpaceViewHolder(createSimplifiedDirectSpaceView(parent), listener)

            else ->
                SimplifiedDirectSpaceViewHolder(createSimplifiedDirectSpaceView(parent), listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on the item's type matching its model class. A model reporting a type
        // that doesn't match its class throws ClassCastException here.
        when (holder.itemViewType) {
            SpaceModel.VIEW_TYPE_EMPTY_LIST -> (holder as EmptyViewHolder).bindTo(getItem(position) as EmptySpaceModel)

            SpaceModel.VIEW_TYPE_DIRECT_SPACE_FAVORITES_HEADER -> (holder as HeaderViewHolder).bindTo(
                getItem(position) as DirectSpaceFavoritesHeaderModel)

            SpaceModel.VIEW_TYPE_DIRECT_SPACE_MESSAGES_HEADER -> (holder as HeaderViewHolder).bindTo(
                getItem(position) as DirectSpaceMessagesHeaderModel)

            SpaceModel.VIEW_TYPE_SEARCH_DIRECT_SPACE_VIEW ->
                (holder as SimplifiedSearchSpaceViewHolder).bindTo(getItem(position) as DirectSearchSpaceModel)

            SpaceModel.VIEW_TYPE_SEARCH_MATCHED_DIRECT_SPACE_VIEW ->
                (holder as SimplifiedSearchMatchedSpaceViewHolder).bindTo(
                    getItem(position) as DirectSearchMatchedSpaceModel)

            else -> (holder as SimplifiedDirectSpaceViewHolder).bindTo(getItem(position) as DirectSpaceModel)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The view type is the model's own type value. Any new type needs a branch in both
        // onCreateViewHolder and onBindViewHolder, or it falls through to the direct-space holder.
        return item.type
    }
}

package com.jaltatia.spaces.ui.dashboard

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class DirectSpacesRecyclerViewAdapter(private val listener: DirectSpacesFragmentListener) : ListAdapter<SpaceModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // View types: 0 empty, 4 direct space, 5 favorites header, 6 messages header,
    // 7 search space, 8 space matched by message search
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any code not listed falls back to a direct-space row, whose bind then casts the item to
        // DirectSpaceModel.
        val viewHolder = when (viewType) {
            4 -> DirectSpaceViewHolder(createDirectSpaceView(parent), listener)

            7 -> SearchSpaceViewHolder(createDirectSpaceView(parent), listener = listener)

            8 -> SearchMatchedSpaceViewHolder(createDirectSpaceView(parent), listener)

            6 -> HeaderViewHolder(createHeader(parent.context))

            5 -> HeaderViewHolder(createHeader(parent.context))

            0 -> EmptyViewHolder(createEmptyView(parent))

            else -> DirectSpaceViewHolder(createDirectSpaceView(parent), listener)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each branch casts both holder and item; a model whose type does not match its class
        // throws ClassCastException here.
        when (holder.itemViewType) {
            7 -> {
                (holder as SearchSpaceViewHolder).bindTo(getItem(position) as DirectSearchSpaceModel)
            }
            8 -> {
                (holder as SearchMatchedSpaceViewHolder).bindTo(getItem(position) as DirectSearchMatchedSpaceModel)
            }
            6 -> {
                (holder as HeaderViewHolder).bindTo(getItem(position) as DirectSpaceMessagesHeaderModel)
            }
            5 -> {
                (holder as HeaderViewHolder).bindTo(getItem(position) as DirectSpaceFavoritesHeaderModel)
            }
            0 -> {
                (holder as EmptyViewHolder).bindTo(getItem(position) as EmptySpaceModel)
            }
            else -> {
                (holder as DirectSpaceViewHolder).bindTo(getItem(position) as DirectSpaceModel)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The model's type value picks both the holder and the cast in onBindViewHolder, so each
        // model class must report the code listed above.
        return getItem(position).type
    }
}

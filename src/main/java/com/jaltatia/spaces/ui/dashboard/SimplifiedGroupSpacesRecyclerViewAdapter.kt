package com.jaltatia.spaces.ui.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R

/**
 * View types: 0 is empty, 1 is the self space, and every other value is bound as a
 * GroupSpaceModel.
 */
open class SimplifiedGroupSpacesRecyclerViewAdapter(private val listener: SimpleGroupSpaceFragmentListener) :
    ListAdapter<SpaceModel, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // View types: 0 empty, 1 self space, anything else a group space
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SpaceModel.VIEW_TYPE_EMPTY_LIST -> EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_empty, parent, false))

            SpaceModel.VIEW_TYPE_SELF_SPACE_VIEW -> SimplifiedSelfSpaceViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_self_space_simplified, parent, false)
            )
            else -> SimplifiedGroupSpaceViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_group_space_simplified, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            SpaceModel.VIEW_TYPE_EMPTY_LIST -> (holder as EmptyViewHolder).bindTo(getItem(position) as EmptySpaceModel)

            SpaceModel.VIEW_TYPE_SELF_SPACE_VIEW ->
                (holder as SimplifiedSelfSpaceViewHolder).bindTo(getItem(position) as SelfSpaceModel, listener)

            else -> (holder as SimplifiedGroupSpaceViewHolder).bindTo(getItem(position) as GroupSpaceModel, listener)

        }
    }

    /**
     * The model's type picks the holder. A model that is neither empty nor self must be a
     * GroupSpaceModel, or the cast in onBindViewHolder fails.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<SpaceModel> = object : DiffUtil.ItemCallback<SpaceModel>() {
            override fun areItemsTheSame(oldSpaceModel: SpaceModel, newSpaceModel: SpaceModel): Boolean {
                // Both type and id must match. The same id under a different type counts as a
                // different item, so it is removed and reinserted, never rebound into a holder of
                // another view type.
                return oldSpaceModel.type == newSpaceModel.type && oldSpaceModel.id == newSpaceModel.id
            }

            override fun areContentsTheSame(oldSpaceModel: SpaceModel, newSpaceModel: SpaceModel): Boolean {
                // Types are checked first, so the model's own areContentsTheSame only ever
                // compares models of the same type.
                return oldSpaceModel.type == newSpaceModel.type && oldSpaceModel.areContentsTheSame(newSpaceModel)
            }
        }
    }
}

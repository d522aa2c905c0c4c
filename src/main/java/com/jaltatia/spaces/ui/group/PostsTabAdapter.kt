/*
 * Shows a diffed list of sent and unsent posts and picks a holder class for each row from the
 * model's viewType. Both kinds inflate the same layout.
 */
package com.jaltatia.spaces.ui.group

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.jaltatia.spaces.R

class PostsTabAdapter(private val listener: PostInteractionListener) : ListAdapter<PostModel, PostViewHolder>(PostsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_idea, parent, false)

        // The number comes from getItemViewType, so only the two PostModelViewType values can
        // arrive here, and any other value throws.
        return when (viewType) {
            PostModelViewType.SENT_POST_VIEW_TYPE.intValue -> SentPostViewHolder(view, listener)
            PostModelViewType.UNSENT_POST_VIEW_TYPE.intValue -> UnsentPostViewHolder(view, listener)
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val model = getItem(position)
        when (model.viewType) {
            // The casts rely on each viewType matching both the holder created for it and the
            // model's concrete class.
            PostModelViewType.SENT_POST_VIEW_TYPE -> (holder as SentPostViewHolder).bindTo(model as SentPostModel)
            PostModelViewType.UNSENT_POST_VIEW_TYPE -> (holder as UnsentPostViewHolder).bindTo(model as UnsentPostModel)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.intValue
    }
}

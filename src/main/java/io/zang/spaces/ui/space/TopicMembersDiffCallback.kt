package io.zang.spaces.ui.space

import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same member by id; a row is rebound when any of its shown values or its subtitle
 * changed.
 */
class TopicMembersDiffCallback : DiffUtil.ItemCallback<TopicMemberModel>() {
    override fun areItemsTheSame(oldItem: TopicMemberModel, newItem: TopicMemberModel) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: TopicMemberModel, newItem: TopicMemberModel) =
        oldItem == newItem && oldItem.subtitle.toString() == newItem.subtitle.toString()
}

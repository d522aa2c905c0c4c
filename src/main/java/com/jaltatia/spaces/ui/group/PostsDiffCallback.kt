package com.jaltatia.spaces.ui.group

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Posts match by id and view type, so a post that is sent replaces its unsent row. The models are
 * data classes, so equality compares everything a row shows.
 */
class PostsDiffCallback : DiffUtil.ItemCallback<PostModel>() {

    override fun areItemsTheSame(oldItem: PostModel, newItem: PostModel): Boolean =
        oldItem.id == newItem.id && oldItem.viewType == newItem.viewType

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: PostModel, newItem: PostModel): Boolean =
        oldItem == newItem
}

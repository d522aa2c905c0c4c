package com.jaltatia.spaces.ui.group

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Tasks match by id and view type; the models are data classes, so equality compares everything
 * a row shows.
 */
class TopicTasksDiffCallback : DiffUtil.ItemCallback<TaskModel>() {

    override fun areItemsTheSame(oldItem: TaskModel, newItem: TaskModel): Boolean =
        oldItem.id == newItem.id && oldItem.viewType == newItem.viewType

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: TaskModel, newItem: TaskModel): Boolean =
        oldItem == newItem
}

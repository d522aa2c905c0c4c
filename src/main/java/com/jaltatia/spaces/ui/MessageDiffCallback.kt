package com.jaltatia.spaces.ui

import androidx.recyclerview.widget.DiffUtil
import io.zang.spaces.ui.space.model.MessageModel

/**
 * Rows of the chat list match by view type and id; the model itself tells whether a row's shown
 * contents changed.
 */
class MessageDiffCallback : DiffUtil.ItemCallback<MessageModel>() {

    override fun areItemsTheSame(oldItem: MessageModel, newItem: MessageModel): Boolean =
        oldItem.type == newItem.type && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: MessageModel, newItem: MessageModel): Boolean =
        oldItem.areContentsTheSame(newItem)
}

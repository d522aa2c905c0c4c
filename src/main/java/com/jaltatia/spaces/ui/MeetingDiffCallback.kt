package com.jaltatia.spaces.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Meeting cards match by message id; a card is rebound when any of its shown values changed.
 */
class MeetingDiffCallback : DiffUtil.ItemCallback<MessageMeetingModel>() {

    override fun areItemsTheSame(oldItem: MessageMeetingModel, newItem: MessageMeetingModel): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: MessageMeetingModel, newItem: MessageMeetingModel): Boolean =
        oldItem == newItem
}

/*
 * DiffUtil callback for meeting detail rows that passes each content check to the model's own
 * areContentsTheSame.
 */
package com.jaltatia.spaces.ui.space.meeting

import androidx.recyclerview.widget.DiffUtil

class MeetingDetailsDiffCallback : DiffUtil.ItemCallback<MeetingDetailsModel>() {

    override fun areItemsTheSame(
        oldItem: MeetingDetailsModel,
        newItem: MeetingDetailsModel
    ): Boolean {
        // Same item requires equal types and equal models; AttendeesSeparatorModel has no equals
        // override, so it matches only its own instance.
        return oldItem.modelType == newItem.modelType && oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: MeetingDetailsModel,
        newItem: MeetingDetailsModel
    ): Boolean {
        return oldItem.areContentsTheSame(newItem)
    }
}

package com.jaltatia.spaces.conference.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Each caption model decides for itself whether another one is the same row with the same text.
 */
class TranscriptionsDiffCallback : DiffUtil.ItemCallback<TranscriptionModel>() {

    override fun areItemsTheSame(oldItem: TranscriptionModel, newItem: TranscriptionModel): Boolean =
        oldItem.areItemsTheSame(newItem)

    override fun areContentsTheSame(oldItem: TranscriptionModel, newItem: TranscriptionModel): Boolean =
        oldItem.areContentsTheSame(newItem)
}

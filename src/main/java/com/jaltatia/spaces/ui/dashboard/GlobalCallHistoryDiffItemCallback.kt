package com.jaltatia.spaces.ui.dashboard

import androidx.recyclerview.widget.DiffUtil

/**
 * Records match by id; a row is rebound when anything it shows changed.
 */
class GlobalCallHistoryDiffItemCallback : DiffUtil.ItemCallback<GlobalCallHistoryRecord>() {

    override fun areItemsTheSame(oldItem: GlobalCallHistoryRecord, newItem: GlobalCallHistoryRecord): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: GlobalCallHistoryRecord, newItem: GlobalCallHistoryRecord): Boolean =
        oldItem == newItem
}

package com.jaltatia.spaces.ui.dashboard

import androidx.recyclerview.widget.DiffUtil

/**
 * Meetings match by id; a row is rebound when anything it shows changed.
 */
internal class CalendarItemModelDiffCallback : DiffUtil.ItemCallback<CalendarItemModel>() {

    override fun areItemsTheSame(oldItem: CalendarItemModel, newItem: CalendarItemModel): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CalendarItemModel, newItem: CalendarItemModel): Boolean =
        oldItem.calendarItem == newItem.calendarItem
}

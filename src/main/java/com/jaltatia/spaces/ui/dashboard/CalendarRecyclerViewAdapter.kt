/*
 * Shows CalendarItemModel rows in a RecyclerView through ListAdapter. ListAdapter uses the
 * supplied diff callback to decide which rows change when a new list is submitted. Each bind fills
 * the row via CalendarRecyclerViewHolder, then routes taps on the row layout to the listener with
 * the underlying CalendarItem.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.spaces.R
import com.jaltatia.spaces.calendar.CalendarItem

internal class CalendarRecyclerViewAdapter(
    calendarItemModelDiffCallback: CalendarItemModelDiffCallback,
    private val calendarItemListener: CalendarItemListener,
) : ListAdapter<CalendarItemModel, CalendarRecyclerViewHolder>(calendarItemModelDiffCallback) {

    fun interface CalendarItemListener {
        fun onItemClicked(calendarItem: CalendarItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarRecyclerViewHolder {
        // The row is inflated with attachToRoot false, because RecyclerView attaches item views
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_meeting, parent, false)
        return CalendarRecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: CalendarRecyclerViewHolder, position: Int) {
        val calendarItemModel = getItem(position)
        holder.bind(calendarItemModel)

        val itemCalendarLayout = holder.itemView.findViewById<View>(R.id.item_calendar_layout)

        // The listener is set again on every bind, so a recycled holder reports the item now at
        // this position, not the one it showed before.
        itemCalendarLayout.setOnClickListener {
            calendarItemListener.onItemClicked(calendarItemModel.calendarItem)
        }
    }
}

package com.jaltatia.spaces.ui.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.jaltatia.spaces.calendar.CalendarItemAttendee

/**
 * Attendees have no id, so a row is the same attendee when the name matches.
 */
internal class CalendarItemAttendeeDiffCallback : DiffUtil.ItemCallback<CalendarItemAttendee>() {

    override fun areItemsTheSame(oldItem: CalendarItemAttendee, newItem: CalendarItemAttendee): Boolean =
        oldItem.displayName == newItem.displayName

    override fun areContentsTheSame(oldItem: CalendarItemAttendee, newItem: CalendarItemAttendee): Boolean =
        oldItem == newItem
}

/*
 * Shows a meeting's attendees in a RecyclerView. ListAdapter uses the given diff callback to find
 * the changed rows when a new list is submitted, and CalendarItemParticipantViewHolder draws each
 * row.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.spaces.R
import com.jaltatia.spaces.calendar.CalendarItemAttendee

/**
 * The attendees of a calendar meeting, each with their response.
 */
internal class MeetingParticipantsRecyclerViewAdapter(
    diffCallback: DiffUtil.ItemCallback<CalendarItemAttendee>
) : ListAdapter<CalendarItemAttendee, CalendarItemParticipantViewHolder>(diffCallback) {

    /**
     * attachToRoot is false because RecyclerView adds the row itself; the parent is still passed
     * so the layout's params apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarItemParticipantViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_calendar_participant, parent, false)
        return CalendarItemParticipantViewHolder(view)
    }

    override fun onBindViewHolder(holder: CalendarItemParticipantViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}

/*
 * Fills one attendee row with the attendee's display name and a localized label for their response
 * status. The two TextViews are looked up once per holder, and bind overwrites both each time, so
 * recycled rows show no stale text.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.calendar.CalendarItemAttendee
import com.jaltatia.spaces.calendar.MeetingAttendeeResponse

internal class CalendarItemParticipantViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val attendeeName: TextView = view.findViewById(R.id.attendee_name)
    private val attendeeResponseStatus = view.findViewById<TextView>(R.id.attendee_response_status)

    fun bind(meetingAttendee: CalendarItemAttendee) {
        attendeeName.text = meetingAttendee.displayName

        // Only ACCEPTED and DECLINED get their own labels. Every other status falls back to the
        // no-response text.
        attendeeResponseStatus.text = when (meetingAttendee.responseStatus) {
            MeetingAttendeeResponse.ACCEPTED -> {
                view.resources.getString(R.string.participant_accepted)
            }

            MeetingAttendeeResponse.DECLINED -> {
                view.resources.getString(R.string.declined_singular)
            }

            else -> {
                view.resources.getString(R.string.participant_no_response)
            }
        }
    }
}

/*
 * Binds a CalendarItemModel to a meeting row: title, description, duration, start time, an
 * optional join button and a highlight for meetings in their join window. Child views are found
 * once per holder. Because holders are recycled, bind sets every visual state in both branches of
 * each condition rather than only the true case.
 */
package com.jaltatia.spaces.ui.dashboard

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.util.iconResourceIdForLocation

internal class CalendarRecyclerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private val meetingTitle: TextView = view.findViewById(R.id.meeting_title)
    private val meetingDescription: TextView = view.findViewById(R.id.meeting_description)
    private val meetingDuration: TextView = view.findViewById(R.id.meeting_duration)
    private val meetingStartTime: TextView = view.findViewById(R.id.meeting_start_time)
    private val meetingJoinButton: ImageButton = view.findViewById(R.id.meeting_join_button)

    private val itemCalendarLayout = view.findViewById<View>(R.id.item_calendar_layout)

    fun bind(calendarItemModel: CalendarItemModel) {
        meetingTitle.text = calendarItemModel.title
        meetingDescription.text = calendarItemModel.description
        meetingDuration.text = calendarItemModel.duration
        meetingStartTime.text = calendarItemModel.startTime

        if (calendarItemModel.hasValidUrlAsLocation) {
            // The icon is chosen from the location string. The click opens that same string as a
            // URI with an ACTION_VIEW intent.
            meetingJoinButton.setImageResource(iconResourceIdForLocation(calendarItemModel.location!!))
            meetingJoinButton.visibility = View.VISIBLE
            meetingJoinButton.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(calendarItemModel.location))
                view.context.startActivity(intent)
            }
        } else {
            // INVISIBLE keeps the button's space so rows stay aligned, and clearing the listener
            // stops a recycled row from opening a previous meeting's link.
            meetingJoinButton.visibility = View.INVISIBLE
            meetingJoinButton.setOnClickListener(null)
        }

        if (calendarItemModel.isItTimeToJoin) {
            itemCalendarLayout.setBackgroundColor(ContextCompat.getColor(view.context, R.color.active_calendar_meeting_background))
        } else {
            // Resetting to transparent removes the highlight left by a previously bound active
            // meeting.
            itemCalendarLayout.setBackgroundColor(ContextCompat.getColor(view.context, R.color.transparent))
        }
    }
}

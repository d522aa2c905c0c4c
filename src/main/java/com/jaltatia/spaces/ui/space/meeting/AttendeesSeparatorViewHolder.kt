/*
 * Binds the attendees header row, putting the attendee count into the label and wiring the share
 * button to a callback that the caller supplies.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltatia.spaces.R

class AttendeesSeparatorViewHolder(view: View) : MeetingDetailsViewHolder(view) {
    private val label: TextView = view.findViewById(R.id.label)
    private val button: ImageView = view.findViewById(R.id.more_button)

    fun bindTo(model: AttendeesSeparatorModel, onShareAttendees: () -> Unit) {
        label.text = view.context.getString(R.string.meeting_attendees_label, model.size)
        button.setImageResource(R.drawable.ic_share_24dp)
        // The button shows only for a positive count, so size 3 shows it and size 0 hides it.
        button.visibility = if (model.size > 0) View.VISIBLE else View.GONE
        button.setOnClickListener {
            onShareAttendees()
        }
    }
}

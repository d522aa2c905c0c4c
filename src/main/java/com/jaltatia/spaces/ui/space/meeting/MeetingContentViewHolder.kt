/*
 * Binds the meeting summary row: status and start time are always written, while end time and
 * ended-by appear only when the model has them.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.view.View
import android.widget.TextView
import com.jaltatia.spaces.R

class MeetingContentViewHolder(view: View) : MeetingDetailsViewHolder(view) {
    private val status: TextView = view.findViewById(R.id.status)
    private val startTime: TextView = view.findViewById(R.id.startTime)
    private val endTime: TextView = view.findViewById(R.id.endTime)
    private val endedBy: TextView = view.findViewById(R.id.endedBy)

    fun bindTo(model: MeetingContentModel) {
        status.text = model.status
        startTime.text = model.startTime
        // Visibility is set in both branches, so a reused row does not keep an end time or
        // ended-by value from an earlier bind.
        if (model.endTime != null) {
            endTime.text = model.endTime
            endTime.visibility = View.VISIBLE
        } else {
            endTime.visibility = View.GONE
        }
        if (model.endedBy != null) {
            endedBy.text = model.endedBy
            endedBy.visibility = View.VISIBLE
        } else {
            endedBy.visibility = View.GONE
        }
    }
}

/*
 * Shows the in-meeting section header by formatting the model's size into a string resource on a
 * label found once at construction.
 */
package com.jaltatia.spaces.ui.space.member

import android.view.View
import android.widget.TextView
import com.jaltatia.spaces.R

internal class InMeetingSeparatorViewHolder(view: View) : MemberViewHolder(view) {

    private val label: TextView = view.findViewById(R.id.label)

    fun bindTo(model: InMeetingSeparatorModel) {
        label.text = view.context.getString(R.string.in_meeting_section_header, model.size)
    }
}

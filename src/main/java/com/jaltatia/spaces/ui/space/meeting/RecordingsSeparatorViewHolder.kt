/*
 * Fills the recordings section header with a fixed localized label, and the model argument is not
 * read because the object holds no data.
 */
package com.jaltatia.spaces.ui.space.meeting

import android.view.View
import android.widget.TextView
import com.jaltatia.spaces.R

class RecordingsSeparatorViewHolder(
    view: View
) : MeetingDetailsViewHolder(view) {

    private val label: TextView = view.findViewById(R.id.label)

    fun bindTo(model: RecordingsSeparatorModel) {
        label.text = view.context.getString(R.string.meeting_recordings)
    }
}

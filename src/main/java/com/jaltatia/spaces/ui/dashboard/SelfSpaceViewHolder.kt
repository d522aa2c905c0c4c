/*
 * Binds a SelfSpaceModel onto the self space row. The parent binding runs first, and then this
 * class sets the subtitle, shows the date only when one is present, and toggles the
 * unsent-messages warning icon.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltatia.spaces.R

/**
 * ViewHolder for Self space (Spaces Chat)
 */
class SelfSpaceViewHolder(
    view: View
) : SimplifiedSelfSpaceViewHolder(view) {

    private val subtitle: TextView = view.findViewById(R.id.subtitle)
    private val date: TextView = view.findViewById(R.id.date)
    private val warningIcon: ImageView = view.findViewById(R.id.unsent_messages_warning_icon)

    fun bindTo(model: SelfSpaceModel, listener: GroupSpacesFragmentListener) {
        super.bindTo(model, listener as SimpleGroupSpaceFragmentListener)
        
        val subtitleText = model.subtitle
        subtitle.text = subtitleText
        
        val dateText = model.date
        // A null date and an empty date both set GONE, so the row reserves no space for the date.
        if (dateText.isNullOrEmpty()) {
            date.visibility = View.GONE
        } else {
            date.visibility = View.VISIBLE
            date.text = dateText
        }
        
        warningIcon.visibility = if (model.hasUnsentMessages) View.VISIBLE else View.GONE
    }
}

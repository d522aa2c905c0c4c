/*
 * Binds a GroupSpaceModel onto a row view, adding subtitle, date, pin star and unsent-messages
 * warning on top of what the base holder binds.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltatia.spaces.R

class GroupSpaceViewHolder(view: View) : SimplifiedGroupSpaceViewHolder(view) {
    private val subtitle: TextView = view.findViewById(R.id.subtitle)
    private val date: TextView = view.findViewById(R.id.date)
    private val favoriteStar: ImageView = view.findViewById(R.id.favorite_star)
    private val warningIcon: ImageView = view.findViewById(R.id.unsent_messages_warning_icon)

    fun bindTo(model: GroupSpaceModel, listener: GroupSpacesFragmentListener) {
        super.bindTo(model, listener)

        // The view's tag is cast to String and passed on. Returning true consumes the long press
        // so no ordinary click follows.
        view.setOnLongClickListener {
            listener.onGroupSpaceActions(it.tag as String)
            true
        }

        favoriteStar.visibility = if (model.isPinned) View.VISIBLE else View.GONE

        subtitle.text = model.subtitle
        // Both branches set visibility because holders are reused; a null or empty date hides the
        // field.
        model.date.also {
            if (it.isNullOrEmpty()) {
                date.visibility = View.GONE
            } else {
                date.visibility = View.VISIBLE
                date.text = it
            }
        }

        warningIcon.visibility = if (model.hasUnsentMessages) View.VISIBLE else View.GONE
    }
}

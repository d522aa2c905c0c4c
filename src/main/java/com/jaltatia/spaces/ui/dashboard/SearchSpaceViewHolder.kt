/*
 * A search row that extends the simplified holder with call buttons. After the base binding it
 * always hides the date and the unread badge, and it shows the audio button only when phone calls
 * are enabled.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jaltatia.spaces.R

internal class SearchSpaceViewHolder(
    view: View,
    private val listener: DirectSpacesFragmentListener
) : SimplifiedSearchSpaceViewHolder(view, listener) {

    val date: TextView = view.findViewById(R.id.date)
    val badge: TextView = view.findViewById(R.id.unread_badge)
    val audioCall: ImageView? = view.findViewById(R.id.audio_call)
    private val videoCall: ImageView? = view.findViewById(R.id.video_call)

    override fun bindTo(model: DirectSearchSpaceModel) {
        super.bindTo(model)
        // Hidden on every bind, so a recycled view never keeps a date or badge from an earlier
        // row.
        date.visibility = View.GONE
        badge.visibility = View.GONE
        audioCall?.visibility = when (model.phoneCallEnabled) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        // Rebound on each bind so the click uses the current model's phone numbers and id.
        audioCall?.setOnClickListener {
            listener.onSearchUserAudioCall(model.phoneNumbers)
        }
        videoCall?.setOnClickListener {
            listener.onSearchUserSelectedForMeeting(model.id)
        }
    }
}

/*
 * Binds a DirectSpaceModel to a dashboard row. bindTo runs the base bind first, then shows or
 * hides each extra view according to the model and points the long-click and call clicks at the
 * listener with the model's id. Every view is updated on each bind, so a recycled row does not
 * keep values from its previous model.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jaltatia.spaces.R
import com.jaltatia.spaces.util.getBadgeCountString

/**
 * A direct space row of the dashboard: the simplified row plus the last message, its date, the
 * unread badge, the favourite star, the unsent-messages warning and the call buttons.
 */
internal class DirectSpaceViewHolder(
    view: View,
    private val listener: DirectSpacesFragmentListener
) : SimplifiedDirectSpaceViewHolder(view, listener) {

    private val lastMessage: TextView = view.findViewById(R.id.last_message)
    private val date: TextView = view.findViewById(R.id.date)
    private val badge: TextView = view.findViewById(R.id.unread_badge)
    private val favoriteStar: ImageView = view.findViewById(R.id.favorite_star)
    private val warningIcon: ImageView = view.findViewById(R.id.unsent_messages_warning_icon)
    /**
     * The audio_call and video_call views may be absent from the inflated layout. They are
     * therefore nullable, and every use below goes through ?.
     */
    private val audioCall: ImageView? = view.findViewById(R.id.audio_call)
    private val videoCall: ImageView? = view.findViewById(R.id.video_call)

    override fun bindTo(model: DirectSpaceModel) {
        super.bindTo(model)

        // The listener is set again on each bind, replacing the old one, so a recycled view
        // reports the id of the space it now shows. Returning true consumes the long press.
        view.setOnLongClickListener {
            listener.onDirectSpaceActions(model.id)
            true
        }

        // An empty lastMessage hides the view. The text is still assigned, so the view never keeps
        // a recycled row's message.
        lastMessage.visibility = if (model.lastMessage.isEmpty()) View.GONE else View.VISIBLE
        lastMessage.text = model.lastMessage

        val date = model.date
        // A null or empty date only hides the view and leaves its old text untouched.
        if (date.isNullOrEmpty()) {
            this.date.visibility = View.GONE
        } else {
            this.date.visibility = View.VISIBLE
            this.date.text = date
        }

        // The badge appears only for counts above zero. For example, 0 or a negative count hides
        // it, while 3 shows the string getBadgeCountString returns for 3.
        if (model.unreadMessagesCount > 0) {
            badge.visibility = View.VISIBLE
            badge.text = getBadgeCountString(model.unreadMessagesCount)
        } else {
            badge.visibility = View.GONE
        }

        favoriteStar.visibility = if (model.isPinned) View.VISIBLE else View.GONE
        warningIcon.visibility = if (model.hasUnsentMessages) View.VISIBLE else View.GONE

        // Here only the audio button's visibility follows phoneCallEnabled. Both buttons get a new
        // click listener carrying the current id on each bind.
        audioCall?.visibility = if (model.phoneCallEnabled) View.VISIBLE else View.GONE
        audioCall?.setOnClickListener { listener.onDirectSpaceAudioCall(model.id) }
        videoCall?.setOnClickListener { listener.onDirectSpaceVideoCall(model.id) }
    }
}

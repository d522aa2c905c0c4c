/*
 * Builds on the base search row by adding the last message, date, unread badge, call buttons and
 * unsent-message warning. bindTo calls the base binding first, then sets these views from the
 * model on every bind, so a recycled row shows the new model's values.
 */
package com.jaltatia.spaces.ui.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jaltatia.spaces.R
import com.jaltatia.spaces.util.getBadgeCountString

/**
 *  ViewHolder taking care of rendering of the [DirectSearchMatchedSpaceModel] item in the
 *  DirectSpaces search RecyclerView.
 */
internal class SearchMatchedSpaceViewHolder(
    view: View,
    private val listener: DirectSpacesFragmentListener
) : SimplifiedSearchMatchedSpaceViewHolder(view, listener) {

    val lastMessage: TextView = view.findViewById(R.id.last_message)
    val date: TextView = view.findViewById(R.id.date)
    val badge: TextView = view.findViewById(R.id.unread_badge)
    /**
     * The call buttons may be missing from the layout; findViewById then returns null, and each
     * use below goes through ?.
     */
    val audioCall: ImageView? = view.findViewById(R.id.audio_call)
    val videoCall: ImageView? = view.findViewById(R.id.video_call)
    private val warningIcon: ImageView = view.findViewById(R.id.unsent_messages_warning_icon)

    override fun bindTo(model: DirectSearchMatchedSpaceModel) {        super.bindTo(model)
        view.setOnLongClickListener {
            // Takes the topic id from the row's R.id.topic_id tag rather than from the model, so
            // that tag must hold a String when the long click happens.
            val topicId = it.getTag(R.id.topic_id) as String
            listener.onDirectSpaceActions(topicId)
            // Returning true marks the long click as consumed.
            true
        }

        // Both null and an empty string hide the date.
        when (val date = model.date) {
            null, "" -> this.date.visibility = View.GONE
            else -> {
                this.date.visibility = View.VISIBLE
                this.date.text = date
            }
        }
        // Only an empty string hides the preview; any other text is shown.
        when (val lastMessage = model.lastMessage) {
            "" -> this.lastMessage.visibility = View.GONE
            else -> {
                this.lastMessage.visibility = View.VISIBLE
                this.lastMessage.text = lastMessage
            }
        }
        val unreadCount = model.unreadMessagesCount
        when {
            // Zero or a negative count hides the badge; positive counts are formatted by
            // getBadgeCountString.
            unreadCount > 0 -> {
                badge.visibility = View.VISIBLE
                badge.text = getBadgeCountString(unreadCount)
            }
            else -> badge.visibility = View.GONE
        }
        audioCall?.visibility = when (model.phoneCallEnabled) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        // Listeners are set again on each bind, so they capture the current model's numbers and
        // id.
        audioCall?.setOnClickListener {
            listener.onSearchUserAudioCall(model.phoneNumbers)
        }
        videoCall?.setOnClickListener {
            listener.onSearchUserSelectedForMeeting(model.id)
        }
        warningIcon.visibility = when (model.hasUnsentMessages) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }
}

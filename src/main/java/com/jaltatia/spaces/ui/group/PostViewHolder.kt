/*
 * Base row for the posts list that fills the title, author and date from any PostModel and reports
 * taps. Subclasses build on it and reuse the views it looks up.
 */
package com.jaltatia.spaces.ui.group

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.getMessageForDisplay

abstract class PostViewHolder(
    view: View,
    protected val listener: PostInteractionListener
) : RecyclerView.ViewHolder(view) {

    protected val title = view.findViewById<TextView>(R.id.title)
    protected val subtitle = view.findViewById<TextView>(R.id.subtitle)
    protected val creationDate = view.findViewById<TextView>(R.id.created_date)

    protected val unsentMessagesWarningIcon = view.findViewById<ImageView>(R.id.unsent_messages_warning_icon)
    protected val attachmentProgressBar = view.findViewById<ProgressBar>(R.id.attachment_progress_bar)

    fun bindTo(model: PostModel) {
        // The listener is set again on every bind so that a recycled row reports the id of the
        // post it now shows.
        itemView.setOnClickListener {
            listener.onPostSelected(model.id, it)
        }

        with(itemView.context) {
            title.text = getMessageForDisplay(model.title, this)

            with(model.subtitle) {
                // Here this is the string while subtitle still names the TextView. An empty value
                // hides it, and a non-empty one must set VISIBLE again because a recycled row may
                // have hidden it.
                if (isEmpty()) {
                    subtitle.visibility = View.GONE
                } else {
                    subtitle.visibility = View.VISIBLE
                    subtitle.text = this
                }
            }

            with (model.createdDate) {
                if (TextUtils.isEmpty(this)) {
                    creationDate.visibility = View.GONE
                } else {
                    creationDate.text = this
                    creationDate.visibility = View.VISIBLE
                }
            }
        }
    }
}

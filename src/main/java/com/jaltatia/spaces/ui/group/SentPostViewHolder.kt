/*
 * Binds a sent post row on top of the shared binding. A long press reports the post id, the
 * warning icon follows failed messages, and the progress bar stays hidden.
 */
package com.jaltatia.spaces.ui.group

import android.view.View
import androidx.core.view.isVisible

class SentPostViewHolder(view: View, listener: PostInteractionListener): PostViewHolder(view, listener) {

    fun bindTo(model: SentPostModel) {
        super.bindTo(model)
        itemView.setOnLongClickListener { v: View->
            listener.onPostActions(model.id, v)
            // Returning true consumes the long press.
            true
        }

        this.unsentMessagesWarningIcon.isVisible = model.hasFailedUnsentMessages
        this.attachmentProgressBar.visibility = View.GONE
    }
}

/*
 * Binds a sent task row after TaskViewHolder's binding. A long press sends the task id to
 * onTaskActions, the warning icon tracks failed messages, and the progress bar is hidden.
 */
package com.jaltatia.spaces.ui.group

import android.view.View
import androidx.core.view.isVisible

class SentTaskViewHolder(view: View, listener: TaskInteractionListener) : TaskViewHolder(view, listener) {

    fun bindTo(model: SentTaskModel) {
        super.bindTo(model)
        itemView.setOnLongClickListener { v: View ->
            listener.onTaskActions(model.id, v)
            true
        }

        unsentMessagesWarningIcon.isVisible = model.hasFailedUnsentMessages
        attachmentProgressBar.visibility = View.GONE
    }
}

/*
 * Binds an UnsentTaskModel on top of the base task binding. The row is dimmed, a long press opens
 * the unsent-task actions, and the warning and progress indicators follow the message's outgoing
 * status.
 */
package com.jaltatia.spaces.ui.group

import android.view.View
import androidx.core.view.isVisible
import com.jaltatia.spaces.ui.updateProgressWithMessage

class UnsentTaskViewHolder(
    view: View,
    listener: TaskInteractionListener
) : TaskViewHolder(view, listener) {
    fun bindTo(model: UnsentTaskModel) {
        super.bindTo(model)

        // Returning true consumes the long press, so no further click handling runs.
        itemView.setOnLongClickListener {
            listener.onUnsentTaskActions(model.id, it)
            return@setOnLongClickListener true
        }

        // Half alpha on each task element marks the row as unsent.
        overdueMark.alpha = 0.5f
        statusIcon.alpha = 0.5f
        title.alpha = 0.5f
        dueDate.alpha = 0.5f
        creationDate.alpha = 0.5f

        unsentMessagesWarningIcon.isVisible =
            model.sendMessageEntity.messageContent.outgoingStatus.isFailed
        // Shown only when the message has new attachments and is still sending or queued.
        attachmentProgressBar.isVisible = model.sendMessageEntity.newAttachments.isNotEmpty() &&
            model.sendMessageEntity.messageContent.outgoingStatus.isSendingOrQueued
        attachmentProgressBar.updateProgressWithMessage(model.sendMessageEntity)

    }
}

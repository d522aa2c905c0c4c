/*
 * Binds an unsent post row on top of the shared post binding. It dims the text, adds a long-press
 * action and uses the stored send entity to show a failure warning and attachment upload progress.
 */
package com.jaltatia.spaces.ui.group

import android.view.View
import com.jaltatia.spaces.ui.updateProgressWithMessage

class UnsentPostViewHolder(view: View, listener: PostInteractionListener) : PostViewHolder(view, listener) {

    fun bindTo(model: UnsentPostModel) {
        // Runs first so the changes below override the shared binding.
        super.bindTo(model)
        itemView.setOnLongClickListener {
            listener.onUnsentPostActions(model.id, it)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
        // Unsent posts are shown dimmed
        title.alpha = 0.5f
        subtitle.alpha = 0.5f
        creationDate.alpha = 0.5f

        unsentMessagesWarningIcon.visibility =
            if (model.messageEntity.messageContent.outgoingStatus.isFailed) View.VISIBLE else View.GONE

        // Upload progress shows only when there are new attachments and the message is still
        // sending or queued; for example, a failed message with attachments hides the bar.
        val isAttachmentInProgress =
            model.messageEntity.newAttachments.isNotEmpty() && model.messageEntity.messageContent.outgoingStatus.isSendingOrQueued

        attachmentProgressBar.visibility = if (isAttachmentInProgress) View.VISIBLE else View.GONE
        // Progress is updated even when the bar is hidden.
        attachmentProgressBar.updateProgressWithMessage(model.messageEntity)
    }
}

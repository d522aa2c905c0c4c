/*
 * Binds a new attachment of an unsent message. After the shared bind, it previews from the local
 * file URI and shows progress only while the message is sending or queued.
 */
package com.jaltatia.spaces.ui

import android.view.View

import io.zang.spaces.ui.space.model.UnsentMessageNewAttachmentModel

/**
 * Shows a new attachment of an unsent message with its progress
 */
class UnsentMessageNewAttachmentViewHolder(
  view: View, listener: MessageFragmentListener
) : UnsentMessageAttachmentViewHolder(view, listener) {
  fun bindTo(model: UnsentMessageNewAttachmentModel) {
    super.bindTo(model)

    attachmentView.loadImagePreview(model.fileUri, maxThumbnailSize, model.fileIconType, !model.isImage)

    progressBar.visibility = if (model.messageEntity.messageContent.outgoingStatus.isSendingOrQueued) View.VISIBLE else View.GONE
    // Progress is updated from the file even when the bar is hidden.
    progressBar.updateProgressWithFile(model.file)
  }
}

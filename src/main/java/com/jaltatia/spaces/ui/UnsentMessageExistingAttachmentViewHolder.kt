package com.jaltatia.spaces.ui

import android.view.View

import io.zang.spaces.ui.space.model.UnsentMessageExistingAttachmentModel

/**
 * Shows the preview of an existing attachment in an unsent message
 */
class UnsentMessageExistingAttachmentViewHolder(
  view: View, listener: MessageFragmentListener
) : UnsentMessageAttachmentViewHolder(view, listener) {
  fun bindTo(model: UnsentMessageExistingAttachmentModel) {
    super.bindTo(model)

    if (model.isVideo) {
      // Videos always preview from the local file path.
      attachmentView.loadVideoPreview(model.file.path, model.id, maxThumbnailSize, model.fileIconType)
    } else {
      // images up to 512 KiB are previewed from the file itself
      val path = if (model.isImage && model.file.fileSize <= IMAGE_SIZE_THRESHOLD_BYTES) {
        model.file.path
      } else {
        model.filePreviewUrl
      }
      attachmentView.loadImagePreview(path, maxThumbnailSize, model.fileIconType, !model.isImage)
    }
    // Set after super.bindTo, so this always overrides any base state.
    progressBar.visibility = View.GONE
  }
}

/*
 * Maps server attachments and local DocumentFiles to the list item models that AttachmentsView
 * displays. Sent items are keyed by file id and unsent items by their URI string.
 */
package com.jaltatia.spaces.ui.attachment

import androidx.documentfile.provider.DocumentFile
import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.getAsFileType
import io.zang.spaces.ui.space.model.fileIconType
import io.zang.spaces.ui.space.model.getFileIconType

internal fun Attachment.getAsAttachmentsListItem(): AttachmentsListItem {
    // Prefers the thumbnail URL and falls back to the preview URL, and the result may be null.
    val previewUriString = thumbnailUrl ?: previewUrl
    val fileType = if (fileType == FileType.UNKNOWN) providerFileType.getAsFileType() else fileType
    // The fileId!! throws if the attachment has no id. Preview is allowed only for images that
    // have a preview URI, for example an IMAGE with a thumbnail.
    return AttachmentsListItem(
        fileId!!,
        this,
        fileType ?: FileType.UNKNOWN,
        previewUriString,
        name.orEmpty(),
        fileIconType = getFileIconType(),
        canPreview = previewUriString != null && fileType == FileType.IMAGE,
    )
}

/**
 * Derives the file type from the MIME type, and only images can be previewed, as taken from the
 * document's own URI.
 */
internal fun DocumentFile.getAsUnsentAttachmentsListItem(): UnsentAttachmentsListItem {
    return UnsentAttachmentsListItem(
        uri.toString(),
        this,
        type.getAsFileType(),
        uri,
        name.orEmpty(),
        fileIconType(name ?: "", type.getAsFileType().stringValue),
        canPreview = type.getAsFileType() == FileType.IMAGE
    )
}

private const val VIEW_TYPE_SENT_VIEW = 1
private const val VIEW_TYPE_UNSENT_VIEW = 2

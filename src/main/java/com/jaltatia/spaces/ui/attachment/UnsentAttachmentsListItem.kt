/*
 * Immutable row data for an unsent attachment: its DocumentFile plus precomputed preview, name,
 * icon and preview flag read by UnsentAttachmentViewHolder.bind.
 */
package com.jaltatia.spaces.ui.attachment

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.jaltatia.spaces.api.FileType
import io.zang.spaces.ui.space.model.FileIconType

internal data class UnsentAttachmentsListItem(
    override val id: String = "",
    val attachmentFile: DocumentFile,
    val fileType: FileType,
    val previewImage: Uri?,
    val name: String,
    val fileIconType: FileIconType,
    val canPreview: Boolean,
    override val type: Int = 2
) : AttachmentsModel

/*
 * Declares the fields that unsent attachment list models share, including their owning message
 * entity and status flag.
 */
package io.zang.spaces.ui.space.model

import com.jaltatia.spaces.db.space.SendMessageEntity

interface UnsentMessageAttachmentModel : MessageModel {
    val filename: String
    val fileSize: String
    val fileIconType: FileIconType
    val isImage: Boolean
    val isVideo: Boolean
    val isInEditMode: Boolean
    val messageEntity: SendMessageEntity
    val showStatus: Boolean
}

/*
 * Holds one unsent message that carries a newly added file attachment, as a list item with its own
 * view type; areContentsTheSame compares it field by field against another message model.
 */
package io.zang.spaces.ui.space.model

import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.db.space.SendMessageNewAttachmentEntity

data class UnsentMessageNewAttachmentModel(
    override val id: String,
    override val createdDate: String,
    override val isOurs: Boolean,
    override val isInEditMode: Boolean,
    val file: SendMessageNewAttachmentEntity,
    override val filename: String,
    override val fileSize: String,
    override val fileIconType: FileIconType,
    val fileUri: String,
    override val isImage: Boolean,
    override val isVideo: Boolean,
    override val messageEntity : SendMessageEntity,
    override val showStatus: Boolean
) : UnsentMessageAttachmentModel {
    override val type = MessageModelType.VIEW_TYPE_UNSENT_MESSAGE_NEW_ATTACHMENT

    override fun areContentsTheSame(other: MessageModel): Boolean {
        // A model of any other class never counts as the same, even with an equal id.
        if (other !is UnsentMessageNewAttachmentModel) return false
        // fileSize, fileIconType, isImage, isVideo and showStatus are not compared, so a change
        // only in them still reports the same contents.
        return id == other.id
            && createdDate == other.createdDate
            && isOurs == other.isOurs
            && isInEditMode == other.isInEditMode
            && filename == other.filename
            && fileUri == other.fileUri
            && messageEntity == other.messageEntity
            && file == other.file
    }
}

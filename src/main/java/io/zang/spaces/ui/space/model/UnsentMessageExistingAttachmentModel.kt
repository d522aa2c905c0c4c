package io.zang.spaces.ui.space.model

import com.jaltatia.spaces.db.space.SendMessageAttachmentEntity
import com.jaltatia.spaces.db.space.SendMessageEntity

/**
 * @param id: message id
 * @param isInEditMode: whether message in edit mode or not
 * @param filename: file name
 * @param fileSize: file size
 * @param fileIconType: file icon type
 * @param isImage: whether file is image or not
 * @param isVideo: whether file is video or not
 * @param messageEntity: message entity
 * @param showStatus: whether show message status or not
 * @param filePreviewUrl: file preview url
 */
data class UnsentMessageExistingAttachmentModel(
    override val id: String,
    override val createdDate: String,
    override val isOurs: Boolean,
    override val isInEditMode: Boolean,
    val file: SendMessageAttachmentEntity,
    override val filename: String,
    override val fileSize: String,
    override val fileIconType: FileIconType,
    override val isImage: Boolean,
    override val isVideo: Boolean,
    override val messageEntity: SendMessageEntity,
    override val showStatus: Boolean,
    val filePreviewUrl: String?
) : UnsentMessageAttachmentModel {

    /**
     * Fixed view type, whatever kind of file is attached.
     */
    override val type = MessageModelType.VIEW_TYPE_UNSENT_MESSAGE_EXISTING_ATTACHMENT

    /**
     * file is compared because attachments of one message share id and messageEntity. When the
     * model is built by asMessageExistingAttachmentModel, fileSize, fileIconType, isImage and
     * isVideo derive from file, so comparing file covers them. showStatus is not compared.
     */
    override fun areContentsTheSame(other: MessageModel): Boolean {
        return other is UnsentMessageExistingAttachmentModel &&
            id == other.id &&
            createdDate == other.createdDate &&
            isOurs == other.isOurs &&
            isInEditMode == other.isInEditMode &&
            filename == other.filename &&
            messageEntity == other.messageEntity &&
            file == other.file &&
            filePreviewUrl == other.filePreviewUrl
    }
}

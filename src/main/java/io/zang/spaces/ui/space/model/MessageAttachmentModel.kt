/*
 * Row model for one attachment of a chat message, shown with view type
 * VIEW_TYPE_MESSAGE_ATTACHMENT; areContentsTheSame lets callers tell whether such a row changed.
 */
package io.zang.spaces.ui.space.model

import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.NonMeetingMessageData

/**
 * id holds the attachment's fileId and messageId the parent message's identity, as set by
 * asMessageAttachmentModel.
 */
data class MessageAttachmentModel(
    override val id: String,
    override val createdDate: String,
    override val isOurs: Boolean,
    val isInEditMode: Boolean,
    val messageId: String,
    val attachment: Attachment,
    val message: NonMeetingMessageData,
    val filename: String,
    val fileSize: String,
    val fileIconType: FileIconType,
    val thumbnailUrl: String,
    val path: String,
    val isImage: Boolean,
    val isVideo: Boolean,
    val timestamp: String,
    val showPicture: Boolean,
    val showUsername: Boolean
    ) :
    MessageModel {
    override val type: MessageModelType = MessageModelType.VIEW_TYPE_MESSAGE_ATTACHMENT

    /**
     * Equal only when other is also an attachment row and all seventeen constructor properties
     * match; attachment and message use their own equals.
     */
    override fun areContentsTheSame(other: MessageModel): Boolean {
        if(other is MessageAttachmentModel){
            return this.id == other.id
                    && this.createdDate == other.createdDate
                    && this.isOurs==other.isOurs
                    && this.isInEditMode==other.isInEditMode
                    && this.messageId==other.messageId
                    && this.attachment==other.attachment
                    && this.message==other.message
                    && this.filename==other.filename
                    && this.fileSize==other.fileSize
                    && this.fileIconType==other.fileIconType
                    && this.thumbnailUrl==other.thumbnailUrl
                    && this.path==other.path
                    && this.isImage==other.isImage
                    && this.isVideo==other.isVideo
                    && this.timestamp==other.timestamp
                    && this.showPicture==other.showPicture
                    && this.showUsername==other.showUsername
        }
        // Any other MessageModel kind never counts as the same content.
        return false
    }
}

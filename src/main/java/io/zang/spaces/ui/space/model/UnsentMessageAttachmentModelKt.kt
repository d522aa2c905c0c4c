/*
 * Converts the two kinds of pending attachment entities into list models shown under an outgoing
 * message. Both take the message id and formatted creation time from the parent SendMessageEntity,
 * format the byte size using the context, and always set isOurs true and edit mode off. Existing
 * attachments match their string file type against FileType.stringValue and carry a thumbnail
 * path. New attachments compare the FileType enum directly and carry a local URI.
 */
@file:JvmName("UnsentMessageAttachmentModelKt")

package io.zang.spaces.ui.space.model

import android.content.Context
import android.text.format.Formatter

import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.db.space.SendMessageAttachmentEntity
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.db.space.SendMessageNewAttachmentEntity
import com.jaltatia.spaces.util.asFormattedMessageTimestamp

fun SendMessageAttachmentEntity.asMessageExistingAttachmentModel(
    context: Context,
    message: SendMessageEntity,
    showStatus: Boolean
): UnsentMessageExistingAttachmentModel {

    val id = message.messageContent.messageId
    val date = message.messageContent.created.toInstant()
    val createdDate = date.asFormattedMessageTimestamp(context = context)
    val filename = this.name
    // formatFileSize turns the raw byte count into a short localized string, so 1536 bytes shows
    // as roughly 1.5 kB, depending on locale and platform.
    val fileSize = Formatter.formatFileSize(context, this.fileSize)
    // The icon is derived from both the file name and the stored type string, whereas new
    // attachments compute their own icon.
    val fileIconType = fileIconType(this.name, this.fileType)
    val isImage = this.fileType == FileType.IMAGE.stringValue
    val isVideo = this.fileType == FileType.VIDEO.stringValue
    val filePreviewUrl = this.thumbnailPath

    return UnsentMessageExistingAttachmentModel(
        id = id,
        createdDate = createdDate,
        isOurs = true,
        isInEditMode = false,
        file = this,
        filename = filename,
        fileSize = fileSize,
        fileIconType = fileIconType,
        isImage = isImage,
        isVideo = isVideo,
        messageEntity = message,
        showStatus = showStatus,
        filePreviewUrl = filePreviewUrl
    )
}

fun SendMessageNewAttachmentEntity.asMessageNewAttachmentModel(
    context: Context,
    message: SendMessageEntity,
    showStatus: Boolean
): UnsentMessageNewAttachmentModel {

    val id = message.messageContent.messageId
    val date = message.messageContent.created.toInstant()
    val createdDate = date.asFormattedMessageTimestamp(context = context)
    val filename = this.name
    val fileSize = Formatter.formatFileSize(context, this.fileSize)
    val fileIconType = this.getFileIconType()
    val uriPath = this.uri
    val isImage = this.fileType == FileType.IMAGE
    val isVideo = this.fileType == FileType.VIDEO

    return UnsentMessageNewAttachmentModel(
        id = id,
        createdDate = createdDate,
        isOurs = true,
        isInEditMode = false,
        file = this,
        filename = filename,
        fileSize = fileSize,
        fileIconType = fileIconType,
        fileUri = uriPath,
        isImage = isImage,
        isVideo = isVideo,
        messageEntity = message,
        showStatus = showStatus
    )
}

/*
 * Turns a received Attachment and its parent message into a MessageAttachmentModel row, and picks
 * a FileIconType for both received attachments and pending SendMessageNewAttachmentEntity uploads.
 * Icon choice always goes through fileIconType: a known extension wins, otherwise the file type
 * string decides between IMAGE and OTHER.
 */
@file:JvmName("MessageAttachmentModelKt")

package io.zang.spaces.ui.space.model

import android.content.Context
import android.text.format.Formatter

import com.jaltatia.spaces.api.FileType
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.isFromMe
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.db.space.SendMessageNewAttachmentEntity
import com.jaltatia.spaces.util.asFormattedMessageTimestamp

/**
 * Requires fileId and the message's attachments list to be non-null; the !! operators throw
 * otherwise.
 */
fun Attachment.asMessageAttachmentModel(context: Context, myUserId :String,
                                        message: NonMeetingMessageData,
                                        showTimestamp: Boolean)
: MessageAttachmentModel {
    // Picture and username are shown only for someone else's attachment-only message, on its first attachment
    val showImage = !(message.isFromMe(myUserId) || !message.content.bodyText.isNullOrEmpty())&& message.content.attachments!!.first().fileId == fileId
    // Missing values become empty strings or a zero size, the thumbnail falls back from
    // thumbnailUrl to previewUrl to thumbnail, edit mode starts false, and showImage drives both
    // showPicture and showUsername.
    return MessageAttachmentModel(
        fileId!!,
        message.created?.asFormattedMessageTimestamp(context) ?: "",
        message.isFromMe(myUserId),
        false,
        message.identity,
        this,
        message,
        name ?:"",
        Formatter.formatFileSize(context,fileSize ?: 0L),
        getFileIconType(),
        thumbnailUrl ?: previewUrl ?: thumbnail ?: "",
        path ?:"",
        fileType== FileType.IMAGE,
        fileType == FileType.VIDEO,
        if(showTimestamp) message.getMessageTimeStamp(context) else "",
        showImage,
        showImage
    )
}

/**
 * providerFileType must be non-null here; a null name is treated as an empty name, which matches
 * no extension.
 */
fun Attachment.getFileIconType(): FileIconType{
    return fileIconType(name ?: "",providerFileType!!)
}

fun SendMessageNewAttachmentEntity.getFileIconType(): FileIconType{
    return fileIconType(name,fileType.stringValue)
}

/**
 * The extension is the text after the last dot, lowercased: "Photo.JPEG" gives "jpeg" and JPG,
 * while "README" has no dot, so the whole name "readme" is tested and falls through.
 */
fun fileIconType(fileName :String,fileType : String): FileIconType{
    val extension = fileName.split('.').last().lowercase()
    return when(extension) {
        "htm" -> FileIconType.XML
        "html" -> FileIconType.XML
        "txt" -> FileIconType.TXT
        "log" -> FileIconType.TXT
        "text" -> FileIconType.TXT
        "xml" -> FileIconType.XML
        "pdf" -> FileIconType.PDF
        "doc" -> FileIconType.DOC
        "ppt" -> FileIconType.PPT
        "xls" -> FileIconType.XLS
        "zip" -> FileIconType.ZIP
        "mp4" -> FileIconType.MP4
        "mov" -> FileIconType.MOV
        "avi" -> FileIconType.AVI
        "jpg" -> FileIconType.JPG
        "png" -> FileIconType.PNG
        "gif" -> FileIconType.GIF
        "svg" -> FileIconType.XML
        "jpeg" -> FileIconType.JPG
        else -> when (fileType) {
            // Unknown extensions fall back on the file type string, so "scan.heic" typed as an
            // image gets IMAGE and anything else gets OTHER.
            FileType.IMAGE.stringValue -> FileIconType.IMAGE
            else -> FileIconType.OTHER
        }
    }
}

/*
 * Converts locally stored pending-message rows into the JSON objects sent to the API, and converts
 * an API attachment back into a stored row. A SendMessageEntity supplies messageContent plus its
 * mentions, assignees and existingAttachments lists. Each list is mapped element by element into a
 * SendMessageContent. That content is then wrapped either in an UpdateMessage or in a
 * SendChatMessage. The two builders differ only in which field carries messageId and in whether
 * the category is translated.
 */
package com.jaltatia.spaces.db.space

import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.ParentMessageStub
import com.jaltatia.spaces.api.json.SendChatMessage
import com.jaltatia.spaces.api.json.SendFileAttachment
import com.jaltatia.spaces.api.json.SendMessageContent
import com.jaltatia.spaces.api.json.TaskAssignee
import com.jaltatia.spaces.api.json.UpdateMessage

/**
 * The single local uri fills path, previewUrl and thumbnailUrl, and no thumbnail file is set.
 */
val SendMessageNewAttachmentEntity.asAttachment: Attachment
    get() = Attachment(
        fileId = fileId,
        fileSize = fileSize,
        name = name,
        path = uri,
        fileType = fileType,
        previewUrl = uri,
        thumbnailFile = null,
        thumbnailUrl = uri,
        null,
        "",
        "",
        -1,
        ""
    )

/**
 * The same mention mapping is written inline in both message builders below.
 */
fun List<SendMessageMentionEntity>.asMessageMentionDataList(): List<MessageMentionData> {
    return map { MessageMentionData(id = it.mentionableId, type = it.type, title = it.title) }
}

fun SendMessageAttachmentEntity.asSendFileAttachment() = SendFileAttachment(
    fileId = fileId,
    fileSize = fileSize,
    fileType = fileType,
    name = name,
    thumbnailFile = thumbnailFile,
    provider = provider,
    providerFileType = providerFileType
)

/**
 * Each !! throws NullPointerException if fileId, fileType, name, path or providerFileType is null.
 * A missing size becomes 0, and a missing provider becomes "native", the same value as the
 * entity's default.
 */
fun Attachment.asSendMessageAttachmentEntity(messageId: String) = SendMessageAttachmentEntity(
    fileId = fileId!!,
    messageId = messageId,
    fileSize = fileSize ?: 0L,
    fileType = fileType!!.stringValue,
    name = name!!,
    path = path!!,
    thumbnailFile = thumbnailFile,
    thumbnailPath = thumbnailUrl,
    provider = provider ?: "native",
    providerFileType = providerFileType!!
)

fun SendMessageEntity.asUpdateMessage(): UpdateMessage {
    val attachments: List<SendFileAttachment> = existingAttachments.map { it.asSendFileAttachment() }
    // A stub is built only when a parent id exists; parentMsgCategory is not sent.
    val _parentMsg = if (messageContent.parentMsg?.parentMsgId != null) {
        ParentMessageStub(messageContent.parentMsg.parentMsgId)
    } else {
        null
    }
    val asAssignees: List<TaskAssignee> = assignees.map { TaskAssignee(id = it.userId) }
    val _mentions: List<MessageMentionData> = mentions.map { MessageMentionData(id = it.mentionableId, type = it.type, title = it.title) }
    // Map update event categories to the category names expected by the API
    val category: String = when(messageContent.category) {
        "app.event.task.updated" -> "task"
        "app.event.idea.updated" -> "idea"
        "app.event.message.updated" -> "chat"
        else -> messageContent.category
    }
    val content = SendMessageContent(
        bodyText = messageContent.bodyText,
        mentions = _mentions,
        attachments = attachments,
        description = messageContent.description,
        dueDate = messageContent.dueDate?.toInstant(),
        status = messageContent.status,
        assignees = asAssignees,
    )
    // The stored messageId is sent as identity here, but as localId in asSendChatMessage.
    return UpdateMessage(
        identity = messageContent.messageId,
        topicId = messageContent.topicId,
        category = category,
        content = content,
        parentMsg = _parentMsg
    )
}

/**
 * Builds the same content as asUpdateMessage, but keeps messageContent.category exactly as stored.
 */
fun SendMessageEntity.asSendChatMessage(): SendChatMessage {
    val _parentMsg = if (messageContent.parentMsg?.parentMsgId != null) {
        ParentMessageStub(messageContent.parentMsg.parentMsgId)
    } else {
        null
    }
    val asAssignees = assignees.map { TaskAssignee(id = it.userId) }
    val _mentions = mentions.map { MessageMentionData(id = it.mentionableId, type = it.type, title = it.title) }
    val attachments = existingAttachments.map { it.asSendFileAttachment() }

    val content = SendMessageContent(
        bodyText = messageContent.bodyText,
        mentions = _mentions,
        attachments = attachments,
        description = messageContent.description,
        dueDate = messageContent.dueDate?.toInstant(),
        status = messageContent.status,
        assignees = asAssignees
    )
    return SendChatMessage(
        localId = messageContent.messageId,
        topicId = messageContent.topicId,
        category = messageContent.category,
        content = content,
        parentMsg = _parentMsg,
    )
}

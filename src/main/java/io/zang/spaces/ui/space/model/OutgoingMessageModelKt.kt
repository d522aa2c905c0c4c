/*
 * Maps a queued SendMessageEntity to an OutgoingMessageModel. It picks the list view type from the
 * message category and parent link, and copies the message id, creation time and outgoing status.
 */
@file:JvmName("OutgoingMessageModelKt")

package io.zang.spaces.ui.space.model

import com.jaltatia.spaces.db.space.SendMessageEntity

fun SendMessageEntity.asOutgoingMessageModel(showStatus: Boolean): OutgoingMessageModel {
    val id = messageContent.messageId
    val createdDate = messageContent.created.toString()

    val type = when {
        // "simple" message case
        messageContent.category == "chat" ||
            messageContent.category == "app.event.message.updated" -> {
            val parentMsg = messageContent.parentMsg
            when {
                // A null parentMsg or a null parentMsgId gives a plain unsent message. A parent
                // id, or any category other than the two above, gives the post/task view type.
                parentMsg?.parentMsgId == null -> {
                    MessageModelType.VIEW_TYPE_UNSENT_MESSAGE
                }
                else -> {
                    MessageModelType.VIEW_TYPE_UNSENT_POST_TASK
                }
            }
        }
        else -> {
            MessageModelType.VIEW_TYPE_UNSENT_POST_TASK
        }
    }

    val outgoingStatus = messageContent.outgoingStatus

    return OutgoingMessageModel(
        id = id,
        type = type,
        createdDate = createdDate,
        messageEntity = this,
        outgoingMessageStatus = outgoingStatus,
        showStatus = showStatus
    )
}

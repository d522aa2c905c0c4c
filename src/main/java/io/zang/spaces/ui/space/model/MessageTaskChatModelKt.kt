/*
 * Maps a ChatMessageData and the optional task it belongs to into a MessageTaskChatModel, using
 * the given Context to format timestamps. Each task-derived field reads from parentMsg and falls
 * back to an empty string, false or zero when it is null.
 */
@file:JvmName("MessageTaskChatModelKt")

package io.zang.spaces.ui.space.model

import android.content.Context
import android.text.format.DateFormat

import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.contentBodyTextAsHtml
import com.jaltatia.spaces.api.json.contentBodyTextAsText
import com.jaltatia.spaces.api.json.modifiedSafe
import com.jaltatia.spaces.api.json.senderNameSafe
import com.jaltatia.spaces.ui.isCompleted
import com.jaltatia.spaces.ui.isDueToday
import com.jaltatia.spaces.ui.isOverdue
import com.jaltatia.spaces.util.asFormattedMessageTimestamp

/**
 * showUserpicAndUsername sets both canShowPicture and canShowSenderName, so picture and name are
 * shown or hidden together.
 */
fun ChatMessageData.asMessageTaskChatModel(
        context: Context,
        isFromMe: Boolean,
        isEditMode: Boolean,
        showUserpicAndUsername: Boolean,
        parentMsg: TaskMessageData?): MessageTaskChatModel {

    // Computed once so the same due-today result sets isToday and is passed into isOverdue.
    val isTaskDueToday = parentMsg?.isDueToday() ?: false
    // The parameter parentMsg shadows the receiver's own parentMsg property, hence this.parentMsg
    // in the title fallback. With a null parameter, dueDate is "", isToday and isOverdue are
    // false, and both counts are 0. A non-null due date is formatted with the Context's date
    // format.
    return MessageTaskChatModel(
            id = identity,
            createdDate = created?.asFormattedMessageTimestamp(context) ?: "",
            isOurs = isFromMe,

            message = this,
            parentMessage = parentMsg,
            pictureUrl = sender.pictureUrl ?: "",
            canShowPicture = showUserpicAndUsername,
            senderName = senderNameSafe,
            canShowSenderName = showUserpicAndUsername,
            modifiedDate = modifiedSafe.asFormattedMessageTimestamp(context),
            isInEditMode = isEditMode,
            // Falls back to the stub title of the parent carried by this chat message
            title = parentMsg?.contentBodyTextAsText
                    ?: this.parentMsg!!.title!!,
            dueDate = parentMsg?.content?.dueDate
                    ?.let { it -> DateFormat.getDateFormat(context).format(it.toEpochMilli()) }
                    ?: "",
            description = contentBodyTextAsHtml,
            isCompleted = parentMsg?.isCompleted() ?: false,
            isToday = isTaskDueToday,
            isOverdue = parentMsg?.isOverdue(isTaskDueToday) ?: false,
            attachmentCount = parentMsg?.content?.attachments?.size ?: 0,
            chatCount = parentMsg?.chatCount ?: 0
    )
}

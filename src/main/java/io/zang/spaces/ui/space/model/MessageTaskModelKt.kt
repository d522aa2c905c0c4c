@file:JvmName("MessageTaskModelKt")

package io.zang.spaces.ui.space.model

import android.content.Context
import android.text.format.DateFormat
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.contentBodyTextAsText
import com.jaltatia.spaces.api.json.contentDescriptionAsHtml
import com.jaltatia.spaces.api.json.isFromMe
import com.jaltatia.spaces.api.json.modifiedSafe
import com.jaltatia.spaces.api.json.senderNameSafe
import com.jaltatia.spaces.ui.isCompleted
import com.jaltatia.spaces.ui.isDueToday
import com.jaltatia.spaces.ui.isOverdue
import com.jaltatia.spaces.util.asFormattedMessageTimestamp

/**
 * Builds the task row in the same way as the post row; a task without a due date shows none.
 */
fun TaskMessageData.asMessageTaskModel(
    context: Context,
    myUserId: String,
    showUserpicAndUsername: Boolean
): MessageTaskModel {
    val dueToday = isDueToday()
    return MessageTaskModel(
        id = identity,
        createdDate = created?.asFormattedMessageTimestamp(context).orEmpty(),
        isOurs = isFromMe(myUserId),
        message = this,
        pictureUrl = sender.pictureUrl.orEmpty(),
        canShowPicture = showUserpicAndUsername,
        senderName = senderNameSafe,
        canShowSenderName = showUserpicAndUsername,
        modifiedDate = modifiedSafe.asFormattedMessageTimestamp(context),
        title = contentBodyTextAsText,
        description = contentDescriptionAsHtml,
        dueDate = content.dueDate?.let { DateFormat.getDateFormat(context).format(it.toEpochMilli()) }.orEmpty(),
        isCompleted = isCompleted(),
        dueToday = dueToday,
        isOverdue = isOverdue(dueToday),
        attachmentCount = content.attachments?.size ?: 0,
        chatCount = chatCount ?: 0
    )
}

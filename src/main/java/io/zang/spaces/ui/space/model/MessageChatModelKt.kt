/*
 * Converts raw chat message data into a MessageChatModel. Dates are formatted with the given
 * Context, and caller flags decide which optional parts the row shows.
 */
package io.zang.spaces.ui.space.model

import android.content.Context
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.contentBodyTextAsHtml
import com.jaltatia.spaces.api.json.modifiedSafe
import com.jaltatia.spaces.api.json.senderNameSafe
import com.jaltatia.spaces.util.asFormattedMessageTimestamp

/**
 * A null creation date becomes an empty createdDate. When showTimestamp is false, both
 * modifiedDate and timestamp are empty. One flag, showUserpicAndUsername, sets both picture and
 * sender-name visibility.
 */
fun ChatMessageData.asMessageChatModel(
        context: Context,
        isFromMe: Boolean,
        isEditMode: Boolean,
        showTimestamp: Boolean,
        showUserpicAndUsername: Boolean
) = MessageChatModel(
        id = identity,
        createdDate = created?.asFormattedMessageTimestamp(context) ?: "",
        isOurs = isFromMe,
        message = this,
        pictureUrl = sender.pictureUrl.orEmpty(),
        canShowPicture = showUserpicAndUsername,
        senderName = senderNameSafe,
        canShowSenderName = showUserpicAndUsername,
        isInEditMode = isEditMode,
        modifiedDate = if (showTimestamp) modifiedSafe.asFormattedMessageTimestamp(context) else "",
        body = contentBodyTextAsHtml,
        timestamp = if (showTimestamp) getMessageTimeStamp(context) else ""
)

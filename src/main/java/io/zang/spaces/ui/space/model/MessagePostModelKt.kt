/*
 * Converts an API post into a MessagePostModel, formatting its timestamps with the Context and
 * deciding ownership from myUserId. The post's body text becomes the title, and its description,
 * as HTML, becomes the description.
 */
@file:JvmName("MessagePostModelKt")

package io.zang.spaces.ui.space.model

import android.content.Context
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.contentBodyTextAsText
import com.jaltatia.spaces.api.json.contentDescriptionAsHtml
import com.jaltatia.spaces.api.json.isEdited
import com.jaltatia.spaces.api.json.isFromMe
import com.jaltatia.spaces.api.json.modifiedSafe
import com.jaltatia.spaces.api.json.senderNameSafe
import com.jaltatia.spaces.util.asFormattedMessageTimestamp

fun PostMessageData.asMessagePostModel(
    context: Context,
    myUserId: String,
    showUserpicAndUsername: Boolean
): MessagePostModel {
    // Missing values get defaults: a null created date gives an empty string, and a post with no
    // attachments list and a null chatCount shows 0 attachments and 0 chats. Both casts require
    // this post to be a NonMeetingMessageData.
    return MessagePostModel(
            id = identity,
            createdDate = created?.asFormattedMessageTimestamp(context).orEmpty(),
            isOurs = this.isFromMe(myUserId),
            message = this,
            pictureUrl = sender.pictureUrl.orEmpty(),
            canShowPicture = showUserpicAndUsername,
            senderName = this.senderNameSafe,
            canShowSenderName = showUserpicAndUsername,
            modifiedDate = this.modifiedSafe.asFormattedMessageTimestamp(context),
            title = (this as NonMeetingMessageData).contentBodyTextAsText,
            description = (this as NonMeetingMessageData).contentDescriptionAsHtml,
            attachmentCount = content.attachments?.size ?: 0,
            chatCount = chatCount ?: 0,
            edited = this.isEdited
    )
}

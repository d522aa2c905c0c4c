/*
 * Builds the display model for a chat message that replies to a post, with ownership, edit mode
 * and picture and name visibility supplied by the caller rather than computed here.
 */
@file:JvmName("MessagePostChatModelKt")

package io.zang.spaces.ui.space.model

import android.content.Context
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.contentBodyTextAsHtml
import com.jaltatia.spaces.api.json.contentBodyTextAsText
import com.jaltatia.spaces.api.json.modifiedSafe
import com.jaltatia.spaces.api.json.senderNameSafe
import com.jaltatia.spaces.util.asFormattedMessageTimestamp

fun ChatMessageData.asMessagePostChatModel(
    context: Context,
    isFromMe: Boolean,
    isEditMode: Boolean,
    showUserpicAndUsername: Boolean,
    parentMsg: PostMessageData?
): MessagePostChatModel {
    // The title is the passed parent's plain body text. When parentMsg is null it falls back to
    // this message's own parentMsg title, and both that field and its title must then be non-null
    // or !! throws. A passed parent must be a NonMeetingMessageData or the cast throws.
    val parentPost =
        parentMsg?.let { (it as NonMeetingMessageData).contentBodyTextAsText }
            ?: this.parentMsg!!.title!!
    // A null created date becomes an empty string, and the description cast needs this message to
    // be a NonMeetingMessageData.
    return MessagePostChatModel(
            id = identity,
            createdDate = this.created?.asFormattedMessageTimestamp(context).orEmpty(),
            isOurs = isFromMe,
            message = this,
            parentMessage = parentMsg,
            pictureUrl = sender.pictureUrl.orEmpty(),
            canShowPicture = showUserpicAndUsername,
            senderName = this.senderNameSafe,
            canShowSenderName = showUserpicAndUsername,
            modifiedDate = this.modifiedSafe.asFormattedMessageTimestamp(context),
            title = parentPost,
            description = (this as NonMeetingMessageData).contentBodyTextAsHtml,
            isInEditMode = isEditMode
    )
}

/*
 * Turns server post data and locally queued outgoing messages into the row models the posts list
 * shows. Sent posts take their subtitle from the sender, while unsent ones take the current user's
 * display name.
 */
@file:JvmName("PostModelKt")

package com.jaltatia.spaces.ui.group

import android.content.Context

import com.jaltatia.android.spaces.utilities.asFormattedDate
import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.contentBodyTextAsText
import com.jaltatia.spaces.api.json.hasAttachments
import com.jaltatia.spaces.db.space.SendMessageEntity

/**
 * A missing sender name or creation time becomes an empty string, which the row then hides.
 */
fun PostMessageData.asSentPostModel(context: Context, hasFailedUnsentMessages: Boolean): SentPostModel =
    SentPostModel(
        id = identity,
        title = contentBodyTextAsText,
        subtitle = sender.displayName.orEmpty(),
        createdDate = created?.asFormattedDate(context).orEmpty(),
        hasFailedUnsentMessages = hasFailedUnsentMessages,
        hasAttachments = hasAttachments
    )

/**
 * The model also keeps the whole queued entity, not just the fields it shows.
 */
fun SendMessageEntity.asUnsentPostModel(
    context: Context,
    currentUserInfo: LoganUserInfo
): UnsentPostModel =
    UnsentPostModel(
        id = messageContent.messageId,
        title = messageContent.bodyText,
        subtitle = currentUserInfo.displayName,
        createdDate = messageContent.created.toInstant().asFormattedDate(context),
        messageEntity = this
    )

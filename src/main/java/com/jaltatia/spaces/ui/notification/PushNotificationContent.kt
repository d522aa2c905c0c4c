package com.jaltatia.spaces.ui.notification

import android.content.Context
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.event.DeletedMessage
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.util.moshi
import com.squareup.moshi.Types
import org.json.JSONObject

/**
 * The messages named by a push's "deletedMessages" value, a JSON array of `{"_id", "created"}`.
 */
internal val String.deletedMessages: List<DeletedMessage>?
    get() = moshi.adapter<List<DeletedMessage>>(Types.newParameterizedType(List::class.java, DeletedMessage::class.java))
        .fromJson(this)

/**
 * The id of the message in a push's "lastMessage" value, the JSON of a message (its `_id`).
 */
internal val String.lastMessageId: String?
    get() = JSONObject(this).optString("_id").ifEmpty { null }

/**
 * A line of a message notification: [text] as it is for a chat message; for a post or a task,
 * what was done ("shared a post", "created a task") before it. An empty text stays empty.
 */
fun getNotificationBody(context: Context, message: NonMeetingMessageData, text: String): String {
    val action = when (message) {
        is PostMessageData -> R.string.has_shared_post
        is TaskMessageData -> R.string.has_created_task
        else -> return text
    }
    return if (text.isEmpty()) text else "${context.getString(action)}: $text"
}

/**
 * The thumbnail of the message's first attachment that has one, shown as the notification's image.
 */
fun NonMeetingMessageData.getThumbnailUrl(): String? =
    content.attachments?.firstNotNullOfOrNull { it.thumbnailUrl }

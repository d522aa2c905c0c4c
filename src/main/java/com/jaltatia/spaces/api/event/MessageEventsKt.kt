/*
 * Turns incoming JSON event objects into typed message events: updates, removals, batch deletions
 * and mentions. The update path reads the first element of content.data to choose between an
 * attachment conversion event and a full message update that Moshi parses from the whole object.
 * The update, removal and batch parsers run inside capturingTextOnExceptions; the mention parser
 * does not. Mention events become task, post or chat message data according to their category
 * string, and messageId reads "messageId" first and then falls back to "_id".
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.android.spaces.utilities.capturingTextOnExceptions
import com.jaltatia.android.spaces.utilities.firstOrNull
import com.jaltatia.android.spaces.utilities.jsonInstantField
import com.jaltatia.android.spaces.utilities.jsonIntField
import com.jaltatia.android.spaces.utilities.stringField
import com.jaltatia.spaces.api.json.ChatMessageContent
import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.PostMessageContent
import com.jaltatia.spaces.api.json.PostMessageData
import com.jaltatia.spaces.api.json.TaskMessageContent
import com.jaltatia.spaces.api.json.TaskMessageData
import com.jaltatia.spaces.api.json.asParticipant
import com.jaltatia.spaces.util.moshi
import com.jaltatia.spaces.util.parseUsingMoshi
import com.squareup.moshi.JsonDataException
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

internal val JSONObject.asMessageUpdatedEvent: AbstractMessageUpdatedEvent
    get() = capturingTextOnExceptions {
        val contentObj = getJSONObject("content")
        val dataObj = contentObj.firstDataObject

        // The attachment branch needs content to hold exactly one key and the first data item to
        // carry both fileId and convertStatus; for example content
        // {"data":[{"fileId":"f","convertStatus":1}]} takes it, while any second key in content
        // sends the object to MessageUpdatedEvent.
        if (contentObj.length() == 1 && dataObj != null && dataObj.isAttachmentUpdateData()) {
            // It is attachment conversion update (progress or completion).
            asAttachmentConversionUpdateEvent(dataObj)
        } else {
            MessageUpdatedEvent(
                spaceId = getString("topicId"),
                messageId = messageId,
                messageData = moshi.adapter(MessageData::class.java).fromJson(toString())!!
            )
        }
    }

/**
 * Returns first object of "data" array of this json or null if no such an object was found.
 */
private val JSONObject.firstDataObject: JSONObject?
    get() = optJSONArray("data")?.firstOrNull() as? JSONObject

private fun JSONObject.isAttachmentUpdateData() = has("fileId") && has("convertStatus")

private fun JSONObject.isThumbnailData() = has("thumbnailFile") && has("thumbnailUrl")

/**
 * The space and message IDs come from the outer event object, while the file ID, status and any
 * extra fields come from the data item.
 */
private fun JSONObject.asAttachmentConversionUpdateEvent(data: JSONObject) : AttachmentConversionUpdateEvent {
    val spaceId = getString("topicId")
    val messageId = messageId
    val fileId = data.getString("fileId")
    val status = data.getInt("convertStatus")
    // When the data item has both thumbnailFile and thumbnailUrl it becomes a
    // ThumbnailGeneratedEvent; otherwise it is a progress update that reads convertStart and
    // pages.
    return if (data.isThumbnailData()) {
        ThumbnailGeneratedEvent(spaceId, messageId, fileId, status, data.getString("thumbnailFile"), data.getString("thumbnailUrl"))
    } else {
        ConversionProgressUpdateEvent(spaceId, messageId, fileId, status, data.jsonInstantField("convertStart"), data.jsonIntField("pages"))
    }
}

internal val JSONObject.asMessageRemovedEvent: MessageRemovedEvent
    get() = capturingTextOnExceptions {
        // Unlike updates, removal reads only the "messageId" key, with no "_id" fallback, so a
        // missing key throws.
        MessageRemovedEvent(
            spaceId = getString("topicId"),
            messageId = getString("messageId")
        )
    }

internal val JSONObject.asMessagesDeletedBatchEvent: MessagesDeletedBatchEvent
    get() = capturingTextOnExceptions {
        parseUsingMoshi(MessagesDeletedBatchEventJson::class.java)
            .mapToMessagesDeletedBatchEvent()
    }

/**
 * lastMessage is converted with asMessageData only when present and stays null otherwise; the
 * deleted list and sort value pass through unchanged.
 */
private fun MessagesDeletedBatchEventJson.mapToMessagesDeletedBatchEvent() =
    MessagesDeletedBatchEvent(
        spaceId = topicId,
        lastMessage = content.lastMessage?.asMessageData,
        deletedMessages = content.deletedMessages,
        updatedTopicSortValue = content.updatedTopicSortValue
    )

internal val JSONObject.asMentionEvent: MentionEvent
    get() = parseUsingMoshi(MentionEvent::class.java)

/**
 * modified is always null; for example category "mention" gives ChatMessageData, and an unlisted
 * category throws IllegalArgumentException.
 */
internal val MentionEvent.asMessageData: MessageData
    get() = when (category) {
        CATEGORY_TASK, CATEGORY_EVENTS_TASK -> TaskMessageData(
            identity = messageId,
            created = created,
            modified = null,
            sender = sender.asParticipant,
            topicId = topicId,
            content = TaskMessageContent(
                bodyText = content.bodyText,
                mentions = content.mentions
            )
        )
        CATEGORY_IDEA, CATEGORY_EVENTS_POST -> PostMessageData(
            identity = messageId,
            created = created,
            modified = null,
            sender = sender.asParticipant,
            topicId = topicId,
            content = PostMessageContent(
                bodyText = content.bodyText,
                mentions = content.mentions
            )
        )
        CATEGORY_MESSAGE, CATEGORY_EVENTS_MESSAGE, CATEGORY_MENTION -> ChatMessageData(
            identity = messageId,
            created = created,
            modified = null,
            sender = sender.asParticipant,
            topicId = topicId,
            content = ChatMessageContent(
                bodyText = content.bodyText,
                mentions = content.mentions
            )
        )
        else -> throw IllegalArgumentException("Message event with invalid category \"$category\"")
    }

/**
 * The "messageId" key wins over "_id", and a JSONException is thrown when neither key yields a
 * value.
 */
internal val JSONObject.messageId: String
    get() = stringField("messageId") ?: stringField("_id") ?: throw JSONException("Unable to find message ID")

/**
 * Both an IOException and a null adapter result come out as JsonDataException; for non-meeting
 * messages localId is set from "loopbackMetadata", and that key may be absent.
 */
internal val JSONObject.asMessageData: MessageData
    get() = try {
        moshi.adapter(MessageData::class.java).fromJson(toString())
            .apply { if (this is NonMeetingMessageData) this.localId = stringField("loopbackMetadata") }
            ?: throw JsonDataException()
    } catch (exc: IOException) {
        throw JsonDataException()
    }

// "app.event.task.updated" and "task" both map to task messages
private const val CATEGORY_TASK = "app.event.task.updated"
private const val CATEGORY_EVENTS_TASK = "task"
// "app.event.idea.updated" and "idea" both map to post messages
private const val CATEGORY_IDEA = "app.event.idea.updated"
private const val CATEGORY_EVENTS_POST = "idea"
// "chat", "app.event.message.updated" and "mention" all map to chat messages
private const val CATEGORY_MESSAGE = "chat"
private const val CATEGORY_EVENTS_MESSAGE = "app.event.message.updated"
private const val CATEGORY_MENTION = "mention"

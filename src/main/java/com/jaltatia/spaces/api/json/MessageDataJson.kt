/*
 * Holds one message exactly as the server sends it, with every field nullable, and turns it into a
 * typed MessageData chosen by its category string. asMessageData picks one of four private
 * converters. Each converter needs identity, topicId, sender and content, and throws when topicId,
 * sender or content is missing. So a null result means only that the category was absent or not
 * recognised. MessageDataJsonAdapter checks identity before calling it.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import org.threeten.bp.Instant

/**
 * Raw data of message as received from server.
 */
@JsonClass(generateAdapter = true)
data class MessageDataJson(
        @Json(name = "_id") val identity: String?,
        val created: Instant?,
        val modified: Instant?,
        val sender: LoganUserInfo?,
        val topicId: String?,
        val category: String?,
        val status: Int?,
        val content: MessageContentJson?,
        val parentMsg: ParentMessageStub?,
        val chatCount: Int? = 0
) {
    // Both the plain categories and their update events map to the same message kind
    val asMessageData: MessageData? get() = when (category ?: return null) {
        "chat", "app.event.message.updated" -> asChatMessageData
        "task", "app.event.task.updated" -> asTaskMessageData
        "meeting" -> asMeetingData
        "idea", "app.event.idea.updated" -> asPostMessageData
        else -> null
    }

    /**
     * Chat form: keeps parentMsg but drops chatCount and status. identity!! throws
     * NullPointerException when identity is null, and content must convert through
     * getAsChatMessageContent.
     */
    @Json(ignore = true)
    private val asChatMessageData: ChatMessageData get() = ChatMessageData(
            identity = identity!!,
            topicId = topicId ?: throw JsonDataException("Missing expected field \"topicId\""),
            created = created,
            modified = modified,
            sender = sender?.asParticipant ?: throw JsonDataException("Missing expected field \"sender\""),
            content = content?.getAsChatMessageContent() ?: throw JsonDataException("Missing expected field \"content\""),
            parentMsg = parentMsg)

    /**
     * Post form, used for the idea categories: it carries chatCount (0 when the key was absent,
     * null when it was sent as null) and drops parentMsg.
     */
    @Json(ignore = true)
    private val asPostMessageData: PostMessageData get() = PostMessageData(
            identity = identity!!,
            topicId = topicId ?: throw JsonDataException("Missing expected field \"topicId\""),
            created = created,
            modified = modified,
            sender = sender?.asParticipant ?: throw JsonDataException("Missing expected field \"sender\""),
            content = content?.getAsPostMessageContent() ?: throw JsonDataException("Missing expected field \"content\""),
            chatCount = chatCount)

    /**
     * Task form, built like the post form but with task content, so it also carries chatCount and
     * no parentMsg.
     */
    @Json(ignore = true)
    private val asTaskMessageData: TaskMessageData get() = TaskMessageData(
            identity = identity!!,
            topicId = topicId ?: throw JsonDataException("Missing expected field \"topicId\""),
            created = created,
            modified = modified,
            sender = sender?.asParticipant ?: throw JsonDataException("Missing expected field \"sender\""),
            content = content?.getAsTaskMessageContent() ?: throw JsonDataException("Missing expected field \"content\""),
            chatCount = chatCount)

    /**
     * Meeting form: identity becomes meetingId, and sender is passed as the raw LoganUserInfo
     * rather than converted through asParticipant. Neither parentMsg nor chatCount is kept.
     */
    @Json(ignore = true)
    private val asMeetingData get() = MeetingData(
            meetingId = identity!!,
            topicId = topicId ?: throw JsonDataException("Missing expected field \"topicId\""),
            created = created,
            modified = modified,
            sender = sender ?: throw JsonDataException("Missing expected field \"sender\""),
            content = content?.getAsMeetingContent() ?: throw JsonDataException("Missing expected field \"content\""))
}

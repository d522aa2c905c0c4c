/*
 * Holds a post-type message in the "idea" category and merges a newer copy of it into itself.
 * updatedFrom takes the incoming identity and body text. For the nullable fields it keeps the
 * local value when the incoming one is null. Sender, topicId, localId and isLocal are always kept
 * from this instance.
 */
package com.jaltatia.spaces.api.json

import org.threeten.bp.Instant

data class PostMessageData(
    override val identity: String,
    override var created: Instant?,
    override val modified: Instant?,
    override val sender: Participant,
    override val topicId: String,
    override val content: PostMessageContent,
    override val chatCount: Int? = 0,
    override var localId: String? = null,
    override var isLocal: Boolean = false,
) : NonMeetingMessageData {
    override val category = "idea"

    /**
     * Only a PostMessageData can be merged; any other message type returns null.
     */
    override fun updatedFrom(msg: MessageData): MessageData? = when (msg) {
        is PostMessageData -> copy(
            identity = msg.identity,
            created = msg.created ?: created,
            modified = msg.modified ?: modified,
            content = content.copy(
                bodyText = msg.content.bodyText,
                description = msg.content.description ?: content.description,
                attachments = msg.content.attachments ?: content.attachments,
                mentions = msg.content.mentions ?: content.mentions
            ),
            chatCount = msg.chatCount ?: chatCount
        )
        else -> null
    }
}

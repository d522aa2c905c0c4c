package com.jaltatia.spaces.api.json

/**
 * mentions and attachments default to empty lists but may still be null. updatedFrom treats null
 * as "no value" and keeps the older list.
 */
data class ChatMessageContent(
    // Mandatory message text
    override val bodyText: String,
    // Optional property, defaults to null
    override val description: String? = null,
    // Optional property, defaults to an empty list
    override val mentions: List<MessageMentionData>? = emptyList(),
    // Optional property, defaults to an empty list
    override val attachments: List<Attachment>? = emptyList()
) : MessageContent

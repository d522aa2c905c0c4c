/*
 * Message content for a post: required body text, plus an optional description, mentions and
 * attachments.
 */
package com.jaltatia.spaces.api.json

data class PostMessageContent(
    override val bodyText: String,
    override val description: String? = null,
    override val mentions: List<MessageMentionData>? = emptyList(),
    override val attachments: List<Attachment>? = emptyList()
) : MessageContent

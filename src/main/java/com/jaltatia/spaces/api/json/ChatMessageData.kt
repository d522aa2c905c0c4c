package com.jaltatia.spaces.api.json

import org.threeten.bp.Instant

data class ChatMessageData(
    // Readonly msg identifier
    override val identity: String,
    // Timestamp msg was created at
    override var created: Instant?,
    // Readonly timestamp msg was modified at
    override val modified: Instant?,
    // Readonly sender info
    override val sender: Participant,
    // Readonly id of topic containing the msg
    override val topicId: String,

    // Msg content
    override val content: ChatMessageContent,

    // Parent message if this message is a reply
    val parentMsg: ParentMessageStub? = null,

    // Client-side data

    // Local id of the message
    override var localId: String? = null,

    // If message is local or not
    override var isLocal: Boolean = false
) : NonMeetingMessageData {

    /**
     * Chat messages carry no count.
     */
    override val chatCount: Int? = null
    override val category = "chat"

    // Takes the newer message's text and keeps this message's values where the newer one has none
    override fun updatedFrom(msg: MessageData): MessageData? =
        if (msg is ChatMessageData)
            /**
             * identity and bodyText always come from msg. sender, topicId, localId, isLocal and
             * description always stay from this message, so a local message keeps its local id and
             * flag. A msg of any other type gives null.
             */
            ChatMessageData(
                identity = msg.identity,
                created = msg.created ?: created,
                modified = msg.modified ?: modified,
                sender = sender,
                topicId = topicId,
                content = content.copy(
                    bodyText = msg.content.bodyText,
                    mentions = msg.content.mentions ?: content.mentions,
                    attachments = msg.content.attachments ?: content.attachments
                ),
                parentMsg = msg.parentMsg ?: parentMsg,
                localId = localId,
                isLocal = isLocal
            )
        else null
}

/*
 * Represents a task-category message whose content is TaskMessageContent, and merges newer copies
 * of the same task into itself.
 */
package com.jaltatia.spaces.api.json

import org.threeten.bp.Instant

data class TaskMessageData(
    override val identity: String,
    override var created: Instant?,
    override val modified: Instant?,
    override val sender: Participant,
    override val topicId: String,
    override val content: TaskMessageContent,
    override val chatCount: Int? = 0,
    override var localId: String? = null,
    override var isLocal: Boolean = false
) : NonMeetingMessageData {

    override val category: String = "task"

    /**
     * Only another TaskMessageData is merged; any other type gives null. bodyText is always
     * replaced. Every other merged field keeps the current value when the incoming one is null.
     * identity, sender, topicId, localId and isLocal always stay as they are. So an incoming empty
     * assignees list clears the assignees, while a null one keeps them.
     */
    override fun updatedFrom(msg: MessageData): MessageData? = when (msg) {
        is TaskMessageData -> copy(
            created = msg.created ?: created,
            modified = msg.modified ?: modified,
            content = content.copy(
                bodyText = msg.content.bodyText,
                description = msg.content.description ?: content.description,
                attachments = msg.content.attachments ?: content.attachments,
                mentions = msg.content.mentions ?: content.mentions,
                assignees = msg.content.assignees ?: content.assignees,
                dueDate = msg.content.dueDate ?: content.dueDate,
                status = msg.content.status ?: content.status
            ),
            chatCount = msg.chatCount ?: chatCount
        )
        else -> null
    }
}

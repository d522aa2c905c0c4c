/*
 * Describes one batch deletion in a space, with the deleted messages, an optional new last message
 * and an optional updated sort value.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.MessageData

data class MessagesDeletedBatchEvent(
        val spaceId: String,
        val updatedTopicSortValue: String?,
        val deletedMessages: List<DeletedMessage>,
        val lastMessage: MessageData?
) {
    /**
     * Computed once at construction and kept in the same order as deletedMessages.
     */
    val deletedMessageIds: List<String> = deletedMessages.map { message -> message.messageId }
}

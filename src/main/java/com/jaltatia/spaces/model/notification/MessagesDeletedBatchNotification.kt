/*
 * Describes messages deleted in bulk from a space; deletedMessages defaults to empty but may be
 * null.
 */
package com.jaltatia.spaces.model.notification

import com.jaltatia.spaces.api.event.DeletedMessage

data class MessagesDeletedBatchNotification(
    override val category: String,
    override val spaceId: String,
    val deletedMessages: List<DeletedMessage>? = emptyList(),
    val lastMessageId: String? = null,
    val updatedTopicSortValue: String? = null
) : SpaceRelatedNotification

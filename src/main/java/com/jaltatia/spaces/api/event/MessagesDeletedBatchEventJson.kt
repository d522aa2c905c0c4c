/*
 * Holds a topic id and the content describing messages deleted in one batch.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagesDeletedBatchEventJson(
    val topicId: String,
    val content: DeletedMessagesContent
)

/*
 * Payload listing the deleted messages, with an optional updated topic sort value and new last
 * message.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.MessageDataJson
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeletedMessagesContent(
  val updatedTopicSortValue: String?,
  val deletedMessages: List<DeletedMessage>,
  val lastMessage: MessageDataJson?
)

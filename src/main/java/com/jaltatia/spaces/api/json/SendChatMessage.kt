/*
 * An outgoing chat message; localId is @Transient, so Moshi leaves it out of JSON, while parentMsg
 * and sender may be null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendChatMessage(
    @Transient
    val localId: String = "",
    val topicId: String,
    val category: String,
    val content: SendMessageContent,
    val parentMsg: ParentMessageStub? = null,
    val sender: Participant? = null
)

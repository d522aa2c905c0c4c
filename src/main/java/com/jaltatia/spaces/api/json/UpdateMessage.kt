package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An edited message as it is sent to the server: its id, space, category, the new content and the
 * message it replies to, if any.
 */
@JsonClass(generateAdapter = true)
data class UpdateMessage(
    @Json(name = "_id")
    val identity: String,
    val topicId: String,
    val category: String,
    val content: SendMessageContent,
    val parentMsg: ParentMessageStub? = null
)

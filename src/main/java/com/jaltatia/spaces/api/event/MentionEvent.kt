/*
 * Holds one mention event read from JSON, with the message id taken from the "_id" key and every
 * field required.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class MentionEvent(
    @Json(name = "_id") val messageId: String,
    val sender: LoganUserInfo,
    val topicId: String,
    val category: String,
    val created: Instant,
    val content: MentionContent
)

/*
 * Holds a space-call acceptance as read from JSON; all five properties are required and non-null,
 * and Moshi builds an adapter for them.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
internal data class SpaceCallAcceptedJson(
    val topicId: String,
    val spaceCallId: String,
    val sender: LoganUserInfo,
    val created: Instant,
    val content: SpaceCallContent,
)

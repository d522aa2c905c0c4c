/*
 * Has the same shape as SpaceCallEnded: topic, call id, sender and creation instant, here for an
 * unanswered call.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class SpaceCallNotAnswered(
    val topicId: String,
    val spaceCallId: String,
    val sender: LoganUserInfo,
    val created: Instant
)

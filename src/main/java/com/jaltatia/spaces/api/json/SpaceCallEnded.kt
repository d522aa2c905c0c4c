/*
 * Carries an ended-call event: the topic and call ids, the sending user and the instant it was
 * created.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class SpaceCallEnded(
    val topicId: String,
    val spaceCallId: String,
    val sender: LoganUserInfo,
    val created: Instant
)

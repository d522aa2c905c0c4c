/*
 * Holds a busy reply to a space call as read from JSON, with four required, non-null properties.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
internal data class SpaceCallBusy(
    val topicId: String,
    val spaceCallId: String,
    val sender: LoganUserInfo,
    val created: Instant
)

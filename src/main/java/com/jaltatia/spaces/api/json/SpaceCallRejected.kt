/*
 * Holds the four values of a rejected space call; the annotation has Moshi generate its JSON
 * adapter.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class SpaceCallRejected(
        val topicId: String,
        val spaceCallId: String,
        val sender: LoganUserInfo,
        val created: Instant
)

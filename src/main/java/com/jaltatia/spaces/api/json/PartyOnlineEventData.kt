/*
 * Wraps a PartyOnlineContent with its topic id and sending User, for Moshi's generated adapter.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.User
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PartyOnlineEventData(
    val topicId: String,
    val sender: User,
    val content: PartyOnlineContent)

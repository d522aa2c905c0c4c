package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonClass

/**
 * The media session of the party that left the waiting room.
 */
@JsonClass(generateAdapter = true)
data class WaitingRoomPartyLeavesEventContent(
    val sessionId: String
)

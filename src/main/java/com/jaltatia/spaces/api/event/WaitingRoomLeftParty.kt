package com.jaltatia.spaces.api.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A single left party from the waiting room
 *
 * @property userId an identifier of the user
 * @property sessionId an identifier of the users session in the waiting room
 */
@JsonClass(generateAdapter = true)
data class WaitingRoomLeftParty(
    @Json(name = "attendeeId")
    val userId: String,
    val sessionId: String,
)

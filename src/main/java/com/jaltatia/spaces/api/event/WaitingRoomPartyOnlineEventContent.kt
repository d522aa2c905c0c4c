/*
 * Payload of an online event: the party's session id and its role as a plain string.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomPartyOnlineEventContent(val sessionId: String, val role: String)

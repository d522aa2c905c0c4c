/*
 * Holds a waiting-room event announcing that a party came online. It maps the JSON "topicId" key
 * to spaceId and "sender" to user, and its log line identifies the user by username rather than by
 * id.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class WaitingRoomPartyOnlineEvent(
    val content: WaitingRoomPartyOnlineEventContent,
    @Json(name = "topicId") val spaceId: String,
    @Json(name = "sender") val user: User
) : WaitingRoomEvent() {
    @Transient
    override val logRepresentation = "app.event.presence.waiting.room.party.online, " +
            "spaceId: $spaceId, user: ${user.username}"
}

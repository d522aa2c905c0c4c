/*
 * Models one party leaving a waiting room, with spaceId read from the JSON "topicId" key and user
 * from "sender", and can recast itself as the multi-party leave event.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class WaitingRoomPartyLeavesEvent(
    val content: WaitingRoomPartyLeavesEventContent,
    @Json(name = "topicId") val spaceId: String,
    @Json(name = "sender") val user: User
) : WaitingRoomEvent() {
    @Transient
    override val logRepresentation = "app.event.presence.waiting.room.party.leaves, " +
            "spaceId: $spaceId, " +
            "userId: ${user.id}"

    fun getAsWaitingRoomPartiesLeaveEvent() : WaitingRoomPartiesLeaveEvent {
        // The set always holds exactly one entry, pairing the sender's id with the session id from
        // content.
        val leftPeople = setOf(WaitingRoomLeftParty(userId = user.id, sessionId = content.sessionId))
        return WaitingRoomPartiesLeaveEvent(spaceId = spaceId, leftParties = leftPeople)
    }
}

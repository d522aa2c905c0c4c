/*
 * Holds a waiting-room access grant for one space; Moshi maps spaceId to the JSON key topicId.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomAccessGrantedEvent(
    @Json(name = "topicId") val spaceId: String
) : WaitingRoomEvent() {
    @Transient
    override val logRepresentation: String =
        "app.event.permission.waiting.room.granted, spaceId: $spaceId"
}

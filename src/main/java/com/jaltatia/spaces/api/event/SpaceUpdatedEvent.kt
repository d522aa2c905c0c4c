/*
 * Carries an updated space read from the "content" JSON field; its log text names only the space
 * identity, not the full payload.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.json.SpaceData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpaceUpdatedEvent(
        @Json(name = "content") val space: SpaceData) : LoggableWebsocketEvent {

    override val logRepresentation: String
        get() = "Updated space: spaceId=${space.identity}"
}

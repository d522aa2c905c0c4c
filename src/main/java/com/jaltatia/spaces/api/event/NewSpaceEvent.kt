/*
 * Event carrying the data of a newly created space, read from the JSON key content.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.json.SpaceData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property space specifies [SpaceData] of new Space.
 */
@JsonClass(generateAdapter = true)
data class NewSpaceEvent(
    @Json(name = "content")
    val space: SpaceData
) : LoggableWebsocketEvent {
    /**
     * Only the identity goes into the log text, not the whole space data.
     */
    override val logRepresentation: String get() {
        return "New space: spaceId=${space.identity}"
    }
}

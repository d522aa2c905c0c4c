/*
 * Carries a user's calling feature set as received over the websocket. Moshi reads the set from
 * the "UC3Features" key, and the set defaults to empty when that key is absent.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.json.SpaceCallingFeature
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents the event when user features related to calling are updated.
 */
@JsonClass(generateAdapter = true)
data class SpaceCallingFeaturesUpdatedEvent(
    val userId: String,
    @Json(name = "UC3Features") val features: Set<SpaceCallingFeature> = emptySet()
) : LoggableWebsocketEvent {

    /**
     * Only the user id is logged, not the feature set.
     */
    override val logRepresentation: String
        get() = "UC3 features updated for user=$userId"
}

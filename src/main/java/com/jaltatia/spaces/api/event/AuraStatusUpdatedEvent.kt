/*
 * Models a user's opt-in change with their linked system's details; Moshi reads it from JSON.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.json.AuraConnectionStatus
import com.jaltatia.spaces.api.json.AuraOptInStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuraStatusUpdatedEvent(
    val userId: String,
    val optInStatus : AuraOptInStatus,
    val auraSystemId: String,
    val auraSystemName: String?,
    val auraSystemConnectionStatus : AuraConnectionStatus?,
    @Json(name = "isAuraFeatureEnbled") val isAuraFeatureEnabled : Boolean?
) : LoggableWebsocketEvent {
    /**
     * Logs only the user and the opt-in status.
     */
    override val logRepresentation: String get() {
        return "OptIn status updated for user=$userId, new status=$optInStatus"
    }
}

/*
 * Moshi data class mapping the JSON "_id" key to id, alongside required settings.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicSettingsConfPinResponse(
    @Json(name = "_id") val id: String,
    val settings: SpaceSettingsConfPin
)

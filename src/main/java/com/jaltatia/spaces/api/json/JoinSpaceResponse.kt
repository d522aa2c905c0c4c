/*
 * Holds the SpaceData that arrives under the JSON key "topic".
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinSpaceResponse(
    @Json(name = "topic")
    val spaceData: SpaceData
)

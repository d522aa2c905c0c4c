package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Spaces response without the paging information.
 * Information about [spaces] is stored in the "data" tag in the response.
 */
@JsonClass(generateAdapter = true)
internal data class SpacesUnpagedResult(
        @Json(name = "data") val spaces: List<SpaceData>
)

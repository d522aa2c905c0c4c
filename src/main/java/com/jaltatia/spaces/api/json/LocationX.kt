/*
 * Data holder of one nullable string, displayName, read and written by LocationXJsonAdapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationX(
    val displayName: String?
)

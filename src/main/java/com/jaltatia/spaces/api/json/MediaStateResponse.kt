/*
 * Holds a single required isMediaStateUpdated flag read from JSON.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaStateResponse(val isMediaStateUpdated: Boolean)

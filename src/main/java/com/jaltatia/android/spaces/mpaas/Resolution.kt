package com.jaltatia.android.spaces.mpaas

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A video resolution in pixels, e.g. the preferred send resolution of a video channel.
 */
@JsonClass(generateAdapter = true)
data class Resolution(
    @Json(name = "maxWidth")
    val width: Int,
    @Json(name = "maxHeight")
    val height: Int
)

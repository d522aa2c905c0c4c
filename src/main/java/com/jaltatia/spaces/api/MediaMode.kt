/*
 * Moshi reads "audio" and "video" into AUDIO and VIDEO, while OTHER, which has no annotation,
 * matches only its own name.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json

@Suppress("unused")
enum class MediaMode {
    @Json(name = "audio")
    AUDIO,
    @Json(name = "video")
    VIDEO,
    OTHER
}

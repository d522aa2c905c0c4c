/*
 * Request body selecting a layout and background theme; absent fields default to SHOWCASE and
 * NONE.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoLayoutRequest(
    val layout: VideoLayout? = VideoLayout.SHOWCASE,
    val backgroundTheme: BackgroundTheme? = BackgroundTheme.NONE,
)

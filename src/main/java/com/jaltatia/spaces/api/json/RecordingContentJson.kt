/*
 * Raw JSON shape of the recordings list, converted to RecordingContent by RecordingAdapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingContentJson(
    val recordings: List<Recording> = emptyList()
)

/*
 * Moshi-mapped holder for one required exclude value, read by its generated adapter.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.Exclude
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllPartiesMutedContent(val exclude: Exclude)

/*
 * Moshi-mapped record with three required fields and no defaults, so any missing key fails
 * parsing.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendeeX(
    val displayName: String,
    val type: String,
    val responseStatus: ResponseStatusX
)

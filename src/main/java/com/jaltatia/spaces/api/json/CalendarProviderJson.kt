/*
 * JSON shape of a calendar provider record; only provider is required.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarProviderJson(
    val username: String?,
    val provider: String,
    val resource: String?,
)

/*
 * Data holder of two nullable strings, location and type, read and written by
 * LocationCalendarJsonAdapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationCalendar(
    val location: String?,
    val type: String?
)

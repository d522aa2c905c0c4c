/*
 * Calendar locations with a required provider and an optional location name.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JoinX(
        val locations: List<LocationCalendar>,
        val provider: String,
        val locationName: String?
)

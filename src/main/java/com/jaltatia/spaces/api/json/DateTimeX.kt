/*
 * Moshi-mapped date-time and time zone, both required and kept as raw strings.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DateTimeX(val dateTime: String, val timeZone: String)

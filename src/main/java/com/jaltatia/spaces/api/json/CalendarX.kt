/*
 * Pairs a required id string with a name that may be null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarX(
        val id: String,
        val name: String?
)

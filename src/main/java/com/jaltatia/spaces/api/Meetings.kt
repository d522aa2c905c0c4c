/*
 * Holds one page of meetings, with the JSON "data" array read into meetings.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meetings(
    val previousPageUrl: String,
    val nextPageUrl: String,
    val total: Int,
    @Json(name = "data") val meetings: List<Meeting>
)

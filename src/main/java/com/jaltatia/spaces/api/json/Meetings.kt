package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
        generateAdapter = true
)
/**
 * All four fields are required and non-null, and the adapter rejects missing or null values.
 */
data class Meetings(
        val previousPageUrl: String,
        val nextPageUrl: String,
        val total: Int,
        @Json(name = "data")
        val meetings: List<MeetingData>
)

package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Global call history service response
 *
 */
@JsonClass(generateAdapter = true)
data class GlobalCallHistoryResponse(
    @Json(name = "data") val callHistoryData: List<CallHistoryData>,
    val nextPageUrl: String,
    val previousPageUrl: String
)

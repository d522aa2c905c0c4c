/*
 * One page of ConferenceNumber entries, with a total count and page links that default to empty.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConferenceNumbersResponse(
    val data: List<ConferenceNumber>,

    @Suppress("unused")
    val total: Int,
    val nextPageUrl: String = "",
    val previousPageUrl: String = "",
)

/*
 * One page of colleagues read from JSON, with the list under data, from and to integers, and an
 * optional next-page URL.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Colleagues(
    @Json(name = "data")
    val colleagues: List<Colleague>?,
    val from: Int,
    val to: Int,
    val nextPageUrl: String? = null,
)

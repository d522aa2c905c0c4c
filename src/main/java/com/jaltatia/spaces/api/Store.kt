/*
 * Moshi model holding an optional server URL under the JSON key server_url.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Store(
        @Json(name = "server_url") var serverUrl: String? = null
)

/*
 * JSON model with one optional server_url field, which is null when the key is absent.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Accounts(
    @Json(name = "server_url") var serverUrl: String? = null
)

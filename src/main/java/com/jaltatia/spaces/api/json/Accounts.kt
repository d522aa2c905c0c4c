/*
 * Carries two optional URL strings, serialized under the keys server_url and gcs, with both
 * defaulting to null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Accounts(
        @Json(name = "server_url") var serverUrl: String? = null,
        @Json(name = "gcs") val googleCloudServicesUrl: String? = null
)

/*
 * Holds two optional server URLs of a service configuration, mapped by Moshi to snake_case JSON
 * keys.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceConfigurationSpaces(
    @Json(name = "server_url")
    var serverUrl: String? = null,
    @Json(name = "socketio_server_url")
    var socketioServerUrl: String? = null
)

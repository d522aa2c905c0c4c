/*
 * Holds the two URLs read from the JSON keys server_url and socketio_server_url; either one stays
 * null when its key is absent.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Spaces(
        @Json(name = "server_url")
        var serverUrl: String? = null,

        @Json(name = "socketio_server_url")
        var socketioServerUrl: String? = null
)

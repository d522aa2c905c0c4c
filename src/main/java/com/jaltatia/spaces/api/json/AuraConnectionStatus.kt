/*
 * Connection states whose JSON names match their constant names exactly.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

enum class AuraConnectionStatus {
    @Json(name = "CONNECTED")
    CONNECTED,
    @Json(name = "NOT_CONNECTED")
    NOT_CONNECTED,
    @Json(name = "DISCONNECTED")
    DISCONNECTED
}

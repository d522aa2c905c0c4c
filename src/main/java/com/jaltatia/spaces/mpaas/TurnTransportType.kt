/*
 * Declares transport kinds, each read and written under a lowercase JSON name.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.Json

public enum class TurnTransportType {
    @Json(name = "tls")
    TLS,

    @Json(name = "tcp")
    TCP,

    @Json(name = "udp")
    UDP,
}

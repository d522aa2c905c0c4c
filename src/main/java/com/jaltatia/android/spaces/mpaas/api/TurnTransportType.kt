/*
 * Lists the TURN transports, each mapped to a lowercase JSON name, and gives a locale-independent
 * lowercase name for display.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.Json
import java.util.Locale

enum class TurnTransportType {

    @Json(name = "tls")
    TLS,

    @Json(name = "tcp")
    TCP,

    @Json(name = "udp")
    UDP;

    val lowercase: String
        get() = toString().lowercase(Locale.ROOT)
}

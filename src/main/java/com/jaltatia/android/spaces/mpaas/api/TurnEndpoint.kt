package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TurnEndpoint(
        val turnAddress: String,
        val transportType: TurnTransportType,
        val port: Int) {

    override fun toString(): String {
        // Port 3478 over UDP prints as the address followed by ":3478(udp)".
        return "$turnAddress:$port(${transportType.lowercase})"
    }
}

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

/**
 * The TURN URL of an endpoint, e.g. "turns:h:443?transport=tcp" for TLS on host h and port 443;
 * every transport except UDP uses tcp.
 */
fun getUrl(turnEndpoint: TurnEndpoint): String = with(turnEndpoint) {
    val scheme = if (transportType == TurnTransportType.TLS) "turns" else "turn"
    val transport = if (transportType == TurnTransportType.UDP) "udp" else "tcp"
    "$scheme:$turnAddress:$port?transport=$transport"
}

/*
 * Holds an address, a transport type and a port for one endpoint.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TurnEndpoint(
    val turnAddress: String,
    val transportType: TurnTransportType,
    val port: Int
)

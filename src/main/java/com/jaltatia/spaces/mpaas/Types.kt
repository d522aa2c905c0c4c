package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

/**
 * Media Plugin's /ping response payload.
 */
@JsonClass(generateAdapter = true)
data class PingResponse(
    val sessionId: String,
    val links: List<UrlEntry>
)

/**
 * Media Plugin's session info response payload.
 */
@JsonClass(generateAdapter = true)
data class GetSessionResponse(val sessionId: String)

/**
 * Media Plugin's join session request payload.
 */
@JsonClass(generateAdapter = true)
data class JoinSessionRequest(val sessionId: String, val sessionToken: String, val endpoints: List<Endpoint>)

/**
 * Media Plugin's join session response payload.
 */
@JsonClass(generateAdapter = true)
data class JoinSessionResponse(
    val endpoint: Endpoint,
    val endpoints: List<Endpoint>
)

/**
 * Media Plugin's transport and network filters.
 */
@JsonClass(generateAdapter = true)
data class Filters(
    val address: String?,
    val transport: String?
)

/**
 * Media Plugin's ICE Server data.
 */
@JsonClass(generateAdapter = true)
data class IceServer(
    val endpoint: Endpoint,
    val userName: String,
    val password: String,
    val topologyType: String,
    val version: Int
)

/**
 * Media Plugin's connection data.
 */
@JsonClass(generateAdapter = true)
data class Connection(
    val href: String,
    val method: String,
    val type: String? = null,
    val accept: String? = null,
    val filters: Filters? = null,
    val iceServer: IceServer? = null
)

/**
 * Media Plugin's endpoint entry.
 */
@JsonClass(generateAdapter = true)
data class Endpoint(val udid: String, val connections: List<Connection>)

/**
 * Media Plugin's endpoint state response.
 */
@JsonClass(generateAdapter = true)
data class GetEndpointStateResponse(
    val endpoint: Endpoint?,
    val state: String,
    val updatePollTimestamp: Long,
    val formats: List<String>
)

/**
 * Media Plugin's endpoint state request payload.
 */
@JsonClass(generateAdapter = true)
data class UpdateEndpointStateRequest(val state: String)

/**
 * Media Plugin's turn response payload.
 */
@JsonClass(generateAdapter = true)
data class GetTurnsResponse(val turns: List<TurnEndpoint>)


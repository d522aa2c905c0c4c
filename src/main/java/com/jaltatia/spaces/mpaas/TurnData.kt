/*
 * Holds a session id, an access token, an expiry time, a forceTurn flag that defaults to false,
 * and optional address details; urls is empty when there are no details.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TurnData(
    val sessionId: String,
    val accessToken: String,
    val expiryTime: Int,
    val forceTurn: Boolean = false,
    val turnAddressDetails: TurnAddressDetails? = null
) {

    // This convenience getter to retrieve urls from TurnAddressDetails
    val urls: List<String>
        get() = turnAddressDetails?.urls ?: emptyList()
}

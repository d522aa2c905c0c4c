/*
 * Holds session id, access token, expiry, forceTurn and optional address details; urls is empty
 * without details.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TurnData(val sessionId: String, val accessToken: String, val expiryTime: Int, val forceTurn: Boolean = false, val turnAddressDetails: TurnAddressDetails? = null) {
    override fun toString(): String {
        // The text never includes the access token or the session id.
        return turnAddressDetails?.toString()?:"TurnData()"
    }
    val urls: List<String>
        get() {
            return turnAddressDetails?.urls ?: listOf()
        }
}

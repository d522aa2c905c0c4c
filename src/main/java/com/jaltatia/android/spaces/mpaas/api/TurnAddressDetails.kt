/*
 * Pairs turnAddress with an ordered list of TurnEndpoint entries that Moshi maps from JSON.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TurnAddressDetails(val turnAddress: String, val turnTypesPriorities: List<TurnEndpoint>) {
    val urls: List<String>
        get() {
            // This is computed again on each read, giving one string per endpoint in list order.
            return turnTypesPriorities.map { getUrl(it) }
        }

    override fun toString(): String {
        // turnAddress is not part of this text.
        return turnTypesPriorities.map { it.toString() }.joinToString(", ")
    }
}

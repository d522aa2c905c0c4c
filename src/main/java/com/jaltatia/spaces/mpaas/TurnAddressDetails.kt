/*
 * Pairs turnAddress with its turnTypesPriorities; urls rebuilds their url list in list order on
 * each read.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TurnAddressDetails(val turnAddress: String, val turnTypesPriorities: List<TurnEndpoint>) {
    val urls: List<String>
        get() = turnTypesPriorities.map { it.url }
}

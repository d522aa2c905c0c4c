/*
 * Holds the request body for offering a call, with an optional topicId and a list of callees.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OfferCallRequestBody(
    val topicId: String? = null,
    val callees: List<Callee> = emptyList()
)

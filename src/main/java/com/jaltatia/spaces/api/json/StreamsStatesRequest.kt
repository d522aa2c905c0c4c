/*
 * JSON request body that holds the list of stream states under one field.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamsStatesRequest(
    val streams: List<StreamsState>
)

/*
 * Holds the id and token of a call media session.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpaceCallMediaSession(
    val id: String,
    val token: String
)

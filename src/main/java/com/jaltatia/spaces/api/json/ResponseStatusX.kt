/*
 * Holds a time, a response and a status string, and any of them may be null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseStatusX(
    val time: String?,
    val response: String?,
    val status: String?
)

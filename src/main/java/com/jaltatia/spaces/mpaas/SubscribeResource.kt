/*
 * Three required strings, read and written as one JSON object.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeResource(val application: String, val service: String, val resource: String)

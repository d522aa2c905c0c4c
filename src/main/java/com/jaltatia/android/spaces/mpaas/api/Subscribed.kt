/*
 * Reply to a subscribe request: its requestId, a Result and a version string.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Subscribed (
    val requestId: String,
    val results: Result,
    val version: String
)

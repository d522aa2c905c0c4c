/*
 * Reply to a notify request: its id, results and version.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notified(val requestId: String, val results: Result, val version: String)

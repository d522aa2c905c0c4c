/*
 * Required version, ping delay and ping timeout; none has a default.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Discovery(val version: String, val pingDelay: Int, val pingTimeout: Int)

/*
 * Holds the client option disableLocalMute, which is false when omitted.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MpaasClientOptions(
    val disableLocalMute: Boolean = false
)

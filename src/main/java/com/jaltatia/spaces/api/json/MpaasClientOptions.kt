/*
 * Holds one client flag, disableLocalMute, which defaults to false when omitted.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class MpaasClientOptions(
        val disableLocalMute: Boolean = false)

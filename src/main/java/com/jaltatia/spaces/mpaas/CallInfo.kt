/*
 * Holds the one required call id, which CallInfoJsonAdapter maps to and from JSON.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallInfo (
        val callId : String
)

/*
 * Moshi data model holding four session fields, all required and none defaulted.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BootstrapData(
        val sessionId: String,
        val token: String,
        val confId: String,
        val numberOfMediaConnections: Int
)

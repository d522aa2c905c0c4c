/*
 * Moshi generates its JSON adapter, and each of the three fields is required and non-null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BootstrapTokenData(
        val sessionId: String,
        val sessionToken: String,
        val userAgentURL: String,
)

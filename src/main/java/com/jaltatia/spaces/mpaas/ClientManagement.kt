/*
 * Groups three UrlEntry values and a timeout. All have defaults, so the generated adapter accepts
 * JSON without these keys.
 */
package com.jaltatia.spaces.mpaas

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientManagement(
        val fastDelete: UrlEntry = UrlEntry(),
        val refreshClient: UrlEntry = UrlEntry(),
        val terminateClient: UrlEntry = UrlEntry(),
        val timeout: Int = 0
)

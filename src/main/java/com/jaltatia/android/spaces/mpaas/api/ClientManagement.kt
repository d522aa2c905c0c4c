package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

/**
 * ClientManagement denotes available MPaaS operation URLs
 */
@JsonClass(generateAdapter = true)
data class ClientManagement(
        val fastDelete: UrlEntry = UrlEntry(),
        val refreshClient: UrlEntry = UrlEntry(),
        val terminateClient: UrlEntry = UrlEntry(),
        val timeout: Int = 0
)

/*
 * Holds nine mutable, nullable configuration properties, which ServiceConfigurationsJsonAdapter
 * converts to and from a JSON object.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

/**
 * Only clientDefaultMediaOptions has a non-null default; every other property defaults to null.
 */
@JsonClass(generateAdapter = true)
data class ServiceConfigurations(
    var spaces: Spaces? = null,
    var store: Store? = null,
    var accounts: Accounts? = null,
    var wcs: Wcs? = null,
    var ga: String? = null,
    var mpaasClientOptions: MpaasClientOptions? = null,
    var defaultMediaServer: String? = null,
    var toggledFeatures: List<String>? = null,
    var clientDefaultMediaOptions: ClientDefaultMediaOptions? = ClientDefaultMediaOptions()
)

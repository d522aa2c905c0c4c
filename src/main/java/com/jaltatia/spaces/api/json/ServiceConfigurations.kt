/*
 * Holds service configuration as read from JSON; every field is nullable and defaults to null,
 * except clientDefaultMediaOptions, which defaults to a fresh ClientDefaultMediaOptions().
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.Wcs
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen pairs this class with ServiceConfigurationsJsonAdapter, which keeps these defaults
 * for keys missing from the JSON.
 */
@JsonClass(generateAdapter = true)
data class ServiceConfigurations(
    var spaces: ServiceConfigurationSpaces? = null,
    var store: Store? = null,
    var accounts: Accounts? = null,
    var wcs: Wcs? = null,
    var ga: String? = null,
    var mpaasClientOptions: MpaasClientOptions? = null,
    var defaultMediaServer: String? = null,
    var toggledFeatures: List<String>? = null,
    var clientDefaultMediaOptions: ClientDefaultMediaOptions? = ClientDefaultMediaOptions(),
    var thirdPartyRoomHostURL: String? = null,
    val liveCaptionSupportedLanguages: List<LiveCaptionLanguage>? = null
)

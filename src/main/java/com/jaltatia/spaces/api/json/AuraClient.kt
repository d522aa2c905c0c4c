/*
 * Aura client kinds, read and written by their @Json names rather than their constant names.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json

enum class AuraClient {
    @Json(name = "webClient")
    WEB_CLIENT,
    @Json(name = "auraCallingGateway")
    AURA_CALLING_GATEWAY,
    @Json(name = "desktopClient")
    WORKPLACE,
    @Json(name = "anotherAuraClient")
    TEL_URI
}

/*
 * Enum whose constants Moshi reads and writes as "native" and "urllink".
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json

enum class FileProvider {
    @Json(name = "native")
    NATIVE,
    @Json(name = "urllink")
    URL_LINK
}

/*
 * Logo metadata with every field optional and null by default; the JSON key filekey fills fileKey.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyLogo(
    @Json(name = "filekey")
    val fileKey: String? = null,
    val width: Int? = null,
    val ext: String? = null,
    val height: Int? = null,
)

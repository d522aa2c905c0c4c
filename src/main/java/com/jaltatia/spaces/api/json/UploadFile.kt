/*
 * Holds a file's content type and size, mapped to the JSON keys Content-Type and Content-Length.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadFile(
    @Json(name = "Content-Type")
    val contentType: String,
    @Json(name = "Content-Length")
    val fileSize: Long
)

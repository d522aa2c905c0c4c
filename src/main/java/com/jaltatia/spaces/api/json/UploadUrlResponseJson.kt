/*
 * Wraps the response's data array of upload entries for Moshi parsing.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadUrlResponseJson(

    val data: List<UploadUrlResponseData>
)

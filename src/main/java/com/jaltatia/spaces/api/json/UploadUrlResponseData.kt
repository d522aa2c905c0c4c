/*
 * Holds one upload entry's file key and URL for Moshi parsing.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadUrlResponseData(

    val fileKey: String,

    val url: String
)

/*
 * Groups successful and failed entries; Moshi leaves either list null when its JSON key is absent.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
        val successful: List<ResultSuccessful>? = null,
        val failed: List<ResultFailed>? = null
)

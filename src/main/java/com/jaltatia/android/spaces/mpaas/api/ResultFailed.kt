/*
 * Describes one failed resource and its error; application and service take their defaults when
 * the JSON omits them.
 */
package com.jaltatia.android.spaces.mpaas.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultFailed(
        val application: String = "CSA",
        val service: String = "telephony",
        val resource: String,
        val error: ResultError
)

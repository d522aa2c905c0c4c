/*
 * Error payload carrying only an optional code string, with a generated Moshi adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderErrors(val code: String?)

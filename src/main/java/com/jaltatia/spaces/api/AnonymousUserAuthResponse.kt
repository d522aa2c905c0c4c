/*
 * Response body of anonymous sign-in, carrying a required token string.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnonymousUserAuthResponse(val token: String)

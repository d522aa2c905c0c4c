package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The new display name of an anonymous (guest) user.
 */
@JsonClass(generateAdapter = true)
data class AnonymousUserChangeDisplayNameRequest(
    @Json(name = "displayname")
    val displayName: String
)

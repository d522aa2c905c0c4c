/*
 * Request body for anonymous sign-in. displayname is required, while username and picturefile
 * default to empty strings when not given.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnonymousUserAuthRequest(
    @Json(name = "displayname") val displayName: String,
    val username: String = "",
    @Json(name = "picturefile") val pictureFile: String = ""
)

/*
 * Carries a user's identity as parsed from JSON; every field except the id has a default that is
 * used when the JSON omits it.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "_id") override val id: String,
    override val username: String = "",
    @Json(name = "displayname") override val displayName: String = "",
    @Json(name = "picture_url") override val pictureUrl: String? = DEFAULT_NO_IMAGE_URL,
    val type: String = "user"
) : UserInfo

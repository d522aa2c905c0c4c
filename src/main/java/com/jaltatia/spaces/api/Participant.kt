package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * username has no default, so JSON without it fails, while type falls back to "user".
 */
@JsonClass(generateAdapter = true)
data class Participant(
    @Json(name = "picture_url") override val pictureUrl: String = "https://accounts.example/norevimages/noimage.jpg",
    @Json(name = "displayname") override val displayName: String = "",
    override val username: String,
    val type: String = "user"
) : UserInfo {
    // The server gives a participant no "_id": its username names it.
    override val id: String get() = username
}

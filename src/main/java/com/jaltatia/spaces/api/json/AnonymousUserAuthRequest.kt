/*
 * Carries a required display name plus a username and a picture file that default to empty
 * strings, serialized under the keys displayname, username and picturefile.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnonymousUserAuthRequest(
        @Json(name = "displayname")
        val displayName: String,

        @Suppress("UNUSED")
        val username: String = "",

        @Suppress("UNUSED")
        @Json(name = "picturefile")
        val pictureFile: String = "",
)

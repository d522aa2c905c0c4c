/*
 * Participant as read from JSON, mapping "_id", "picture_url" and "displayname" onto the UserInfo
 * properties; defaults let a missing key fall back to an empty string, null, or the USER type
 * string.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.UserTypes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Participant(@Json(name = "_id")
                       override val id: String = "",
                       @Json(name = "picture_url")
                       override val pictureUrl: String? = null,
                       @Json(name = "displayname")
                       override val displayName: String = "",
                       override val username: String = "",
                       val type: String = UserTypes.USER.userType) : UserInfo {
}

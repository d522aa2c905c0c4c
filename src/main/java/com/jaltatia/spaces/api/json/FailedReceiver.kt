/*
 * Describes a receiver that failed, mapping the JSON keys _id, displayname and picture_url to
 * Kotlin names, with type defaulting to user.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.ResponseError
import com.jaltatia.spaces.api.UserInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FailedReceiver(
    @Json(name = "_id")
    val id: String,
    @Json(name = "displayname")
    val displayName: String,
    val username: String,
    @Json(name = "picture_url")
    val pictureUrl: String? = null,
    val type: String = "user",
    val error: ResponseError? = null
) {
    /**
     * Builds a LoganUserInfo from this receiver's fields, passing type as userType; error is not
     * carried over.
     */
    fun getAsUserInfo(): UserInfo = LoganUserInfo(
        identity = id,
        displayName = displayName,
        username = username,
        userType = type,
        _pictureUrl = pictureUrl
    )
}

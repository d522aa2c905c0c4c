/*
 * JSON user record, read through a generated Moshi adapter and converted to a User.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserJson(
    @Json(name = "_id") val id: String,
    val username: String? = "",
    @Json(name = "displayname") val displayName: String = "",
    @Json(name = "picture_url") val pictureUrl: String? = null,
    val type: String = UserTypes.USER.userType
) {

    /**
     * Built once at construction; a null username becomes "", so {"_id":"7","username":null}
     * yields username "".
     */
    val asUser = User(
        id = id,
        username = username ?: "",
        displayName = displayName,
        pictureUrl = pictureUrl,
        type = type
    )
}

package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class at compile time.
 */
@JsonClass(generateAdapter = true)
data class LoganUserInfoJson(
    @Json(name = "_id") val identity: String,
    @Json(name = "ndbid") val ndbid: String?,
    @Json(name = "displayname") val displayName: String = "",
    val username: String = "",
    @Json(name = "type") val type: String?,
    val aType: String?,
    @Json(name = "picture_url") val pictureUrl: String?,
) {
    /**
     * Chooses the most suitable UserType from available ones.
     *
     * @return the UserType (as String) which will be used to create LoganUserInfo object.
     */
    fun getUserType(): String = when {
        // A non-empty aType wins over type. Empty strings count as missing, and USER applies if
        // both are missing.
        !aType.isNullOrEmpty() -> aType
        !type.isNullOrEmpty() -> type
        else -> UserTypes.USER.userType
    }
}

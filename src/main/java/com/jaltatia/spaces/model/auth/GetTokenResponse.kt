/*
 * Token endpoint response read by Moshi, with snake_case JSON names mapped to properties, and
 * isInvalid flags unusable tokens.
 */
package com.jaltatia.spaces.model.auth

import android.text.TextUtils

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetTokenResponse(
        @Json(name = "access_token")  val accessToken : String,
        val scope : String,
        @Json(name = "expires_in") val expiresIn : Long,
        @Json(name = "refresh_token") val refreshToken : String,
        @Json(name = "id_token") val idToken : String
) {
    /**
     * An empty access token or a lifetime of zero or less, such as expires_in 0, counts as
     * invalid.
     */
    fun isInvalid(): Boolean = TextUtils.isEmpty(accessToken) || expiresIn <= 0
}

/*
 * Input shape that Moshi fills from user JSON, mapping _id, displayname, type and picture_url to
 * fields that LoganUserInfoJsonAdapter turns into LoganUserInfo.
 */
package io.zang.spaces.api

import android.text.TextUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoganUserInfoJson(
    @Json(name = "_id") public val identity: String,
    @Json(name = "displayname")
    public val displayName: String,
    public val username: String,
    @Json(name = "type") val type: String?,
    val aType: String?,
    @Json(name = "picture_url")
    public val pictureUrl: String?
) {
    /**
     * Prefers a non-empty aType, then a non-empty type, else "user"; an empty aType falls through
     * to type here.
     */
    public val userType: String
        get() = if (!TextUtils.isEmpty(aType)) {
            aType!!
        } else if (!TextUtils.isEmpty(type)) {
            type!!
        } else {
            "user"
        }
}

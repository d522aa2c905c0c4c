/*
 * Models one attendee parsed from JSON, mapping underscore and lowercase keys onto UserInfo
 * properties, with defaults for every field except id.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.jaltatia.spaces.api.LoganUserInfo
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class Attendee(
    @Json(name = "_id")
    override val id: String,
    override val username: String = "",
    @Json(name = "displayname")
    override val displayName: String = "",
    @Json(name = "picture_url")
    override val pictureUrl: String? = "https://accounts.example/norevimages/noimage.jpg",
    val type: String = "user",
    val joinTime: Instant? = null,
    val mdsrvSessionId: String? = null
) : UserInfo {

    /**
     * Builds a new LoganUserInfo on every access and leaves out joinTime and mdsrvSessionId.
     */
    val asUserInfo: LoganUserInfo
        get() = LoganUserInfo(id, displayName, username, type, pictureUrl)
}

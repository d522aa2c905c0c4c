/*
 * Mirrors the JSON shape of one call route; the @Json names map the underscore and lowercase keys,
 * and every field is required and non-null.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CallRouteJson(
    @Json(name = "_id")
    val id: String,
    val username: String,
    @Json(name = "displayname")
    val displayName: String,
    val type: String,
    @Json(name = "picture_url")
    val pictureUrl: String,
    val address: String
)

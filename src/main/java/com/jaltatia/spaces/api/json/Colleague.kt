/*
 * A colleague record mapped from JSON in which only _id is required. The other fields fall back to
 * empty strings, null or empty lists, and the UserInfo properties are implemented by the
 * constructor properties.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.UserInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Colleague(
    @Json(name = "_id")
    override val id: String,
    override val username: String = "",
    @Json(name = "displayname")
    override val displayName: String = "",
    @Json(name = "picture_url")
    override val pictureUrl: String? = null,
    val emails : List<Email> = listOf(),
    @Json(name = "phone_numbers")
    val phoneNumbers : List<UserPhoneNumber> = listOf()
) : UserInfo

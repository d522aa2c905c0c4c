/*
 * Maps one member's JSON record onto the shared UserInfo fields through Moshi, renaming several
 * keys and filling absent fields from Kotlin defaults.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.api.UserTypes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.Instant

/**
 * When a key is absent, the generated adapter uses the defaults: joinTime becomes the moment of
 * decoding, not of joining, and phoneNumbers becomes empty; a nullable field sent as explicit null
 * decodes to null.
 */
@JsonClass(generateAdapter = true)
data class MemberData(
   @Json(name = "member") override val id: String,
   val role: String,
   val memberType: String = UserTypes.USER.userType,
   override val username: String = "",
   @Json(name = "displayname") override val displayName: String = "",
   @Json(name = "picture_url") override val pictureUrl: String? = null,
   val joinTime: Instant = Instant.now(),
   @Json(name = "phone_numbers") val phoneNumbers: List<UserPhoneNumber>? = emptyList()
) : UserInfo

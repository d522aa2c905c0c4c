/*
 * Space identity and title, with identity carried under the JSON key "_id".
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationSpace(
    @Json(name = "_id")
    val identity: String,
    val title: String
)

/*
 * Topic reference whose JSON key "_id" is read into identity.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationTopic(
        @Json(name = "_id") val identity: String,
        val title: String
)

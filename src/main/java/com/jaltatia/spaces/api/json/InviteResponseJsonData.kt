/*
 * One entry of the data list; the JSON key _id fills id, and every other key matches its property
 * name.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class InviteResponseJsonData(
    val inviteMode: String,
    @Json(name = "_id") val id: String,
    val invitees: List<Invitee>,
    val topicId: String,
    val inviteUrl: String
)

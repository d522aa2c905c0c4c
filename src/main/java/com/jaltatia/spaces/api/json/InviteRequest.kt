/*
 * Invite request body, where topic defaults to null and informChannel to "server".
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InviteRequest(
    val topic: SpaceToBeCreated? = null,
    val invitees: List<Invitee>,
    val informChannel: String = "server"
)

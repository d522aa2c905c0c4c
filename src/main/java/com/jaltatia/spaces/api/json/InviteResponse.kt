package com.jaltatia.spaces.api.json

/**
 * Invitation result: its id, invitees, topic id and invite URL.
 */
internal data class InviteResponse(
    val id: String,
    val invitees: List<Invitee>,
    val topicId: String,
    val inviteUrl: String,
)

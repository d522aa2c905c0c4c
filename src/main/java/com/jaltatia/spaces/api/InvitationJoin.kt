/*
 * Flat invitation result holding a topic's id and title and the attendee's role.
 */
package com.jaltatia.spaces.api

data class InvitationJoin (
    val topicId: String,
    val topicTitle: String,
    val role: String
)

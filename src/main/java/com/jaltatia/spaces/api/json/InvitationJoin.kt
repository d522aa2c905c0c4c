/*
 * Flat invitation result holding the space's id and title and the attendee's role.
 */
package com.jaltatia.spaces.api.json

data class InvitationJoin(
  val spaceId: String,
  val spaceTitle: String,
  val role: String
)

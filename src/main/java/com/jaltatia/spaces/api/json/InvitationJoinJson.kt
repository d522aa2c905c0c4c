/*
 * JSON shape of an invitation join, where the space is read from the "topic" key and Moshi
 * generates its adapter.
 */
package com.jaltatia.spaces.api.json

import com.jaltatia.spaces.api.InvitationAttendee
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationJoinJson(
  val attendeeInfo: InvitationAttendee,
  @Json(name = "topic") val space: InvitationSpace
)

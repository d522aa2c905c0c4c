/*
 * Request body carrying a required list of direct-space invitees; Moshi generates its adapter.
 */
package com.jaltatia.spaces.api.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDirectSpaceRequest(val invitees: List<DirectSpaceInvitee>)

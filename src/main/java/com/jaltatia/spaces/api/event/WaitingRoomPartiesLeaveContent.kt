/*
 * Payload that holds the set of parties that left the waiting room.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomPartiesLeaveContent(
    val attendeesList: Set<WaitingRoomLeftParty>,
)

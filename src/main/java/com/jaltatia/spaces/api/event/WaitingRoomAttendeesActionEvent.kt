/*
 * Pairs one action with the list of attendee IDs it applies to; Moshi generates its adapter.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaitingRoomAttendeesActionEvent(
    val action: WaitingRoomAttendeeAction,
    val attendeeIds: List<String>
)

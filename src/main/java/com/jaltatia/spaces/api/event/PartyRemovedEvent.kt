/*
 * Carries the space, attendee id and attendee type of a removed participant.
 */
package com.jaltatia.spaces.api.event

data class PartyRemovedEvent(
    val spaceId: String,
    val attendeeId: String,
    val attendeeType: String
)

/*
 * Pairs a space id with the attendee that was added to it.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.Attendee

data class AttendeeAddedEvent(
    val spaceId: String,
    val attendee: Attendee
)

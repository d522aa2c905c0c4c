/*
 * Pairs a space id with the attendee who left that space.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.Attendee

data class AttendeeLeftEvent(
    val spaceId: String,
    val attendee: Attendee
)

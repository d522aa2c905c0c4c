/*
 * Carries the sender and topic id, with attendee id, attendee type and role each nullable.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoganUserInfo

data class PartyPropsUpdatedEvent(
    val sender: LoganUserInfo,
    val topicId: String,
    val attendeeId: String?,
    val attendeeType: String?,
    val role: String?
)

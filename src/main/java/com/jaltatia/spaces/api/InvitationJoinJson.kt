/*
 * Nested invitation payload that pairs attendee details with their topic.
 */
package com.jaltatia.spaces.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitationJoinJson(
        val attendeeInfo: InvitationAttendee,
        val topic: InvitationTopic
)

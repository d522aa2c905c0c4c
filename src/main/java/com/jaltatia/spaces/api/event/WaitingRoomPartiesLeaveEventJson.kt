/*
 * Wire form of the leave event; its topicId becomes the space id and its content's attendees
 * become the left parties.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonClass

/**
 * DTO object for [WaitingRoomPartiesLeaveEvent]
 */
@JsonClass(generateAdapter = true)
data class WaitingRoomPartiesLeaveEventJson(
    val topicId: String,
    val content: WaitingRoomPartiesLeaveContent,
) {
    fun getAsWaitingRoomPartiesLeaveEvent() = WaitingRoomPartiesLeaveEvent(
        spaceId = topicId,
        leftParties = content.attendeesList
    )
}

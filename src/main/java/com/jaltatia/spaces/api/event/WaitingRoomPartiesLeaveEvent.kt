/*
 * Event for parties leaving a space's waiting room; its log string lists user ids but omits
 * session ids.
 */
package com.jaltatia.spaces.api.event

data class WaitingRoomPartiesLeaveEvent(
    val spaceId: String,
    val leftParties: Set<WaitingRoomLeftParty>,
) : WaitingRoomEvent() {
    @Transient
    override val logRepresentation =
        "app.event.presence.waiting.room.parties.leave, spaceId: $spaceId, userIds: ${leftParties.map { it.userId }}"
}

/*
 * Holds the data for one waiting-room member row under the WAITING_ROOM_MEMBER view type, and
 * compares every field with another model to decide whether two rows show the same content.
 */
package com.jaltatia.spaces.ui.space.member

/**
 * Model with related [MemberViewHolder] - [WaitingRoomMemberViewHolder] that provides data
 * for users waiting in a waiting room.
 */
class WaitingRoomMemberModel(
    val id: String,
    val displayName: String,
    val username: CharSequence,
    val pictureUrl: String?,
    val showControls: Boolean,
    val admitControlEnabled: Boolean
) : MemberModel(WAITING_ROOM_MEMBER) {

    override fun areContentsTheSame(other: MemberModel): Boolean {
        return if (other !is WaitingRoomMemberModel) {
            false
        } else {
            // Rows match only when all six fields are equal; a separator or any other MemberModel
            // subtype fails the type check above and never matches.
            id == other.id &&
                displayName == other.displayName &&
                username == other.username &&
                pictureUrl == other.pictureUrl &&
                showControls == other.showControls &&
                admitControlEnabled == other.admitControlEnabled
        }
    }
}

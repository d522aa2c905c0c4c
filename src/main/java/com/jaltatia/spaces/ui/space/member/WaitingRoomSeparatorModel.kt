package com.jaltatia.spaces.ui.space.member

/**
 * Model for separator item with related [MemberViewHolder] - [WaitingRoomSeparatorViewHolder].
 */
class WaitingRoomSeparatorModel(
    val showControls: Boolean,
    val admitControlEnabled: Boolean,
    val size: Int = 0,
) : MemberModel(WAITING_ROOM_SEPARATOR) {

    /**
     * Two separators match when both control flags and the size match. A member row never matches a separator.
     */
    override fun areContentsTheSame(other: MemberModel): Boolean {
        return if (other is WaitingRoomSeparatorModel) {
            showControls == other.showControls &&
                admitControlEnabled == other.admitControlEnabled &&
                size == other.size
        } else {
            false
        }
    }
}

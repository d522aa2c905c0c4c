/*
 * Holds one direct space row for the dashboard list, with its last message, unread count, pin
 * state and send state, and compares two rows for content equality. By default, pin state picks
 * the row's view type, so pinned and unpinned spaces are listed under different view types.
 */
package com.jaltatia.spaces.ui.dashboard

data class DirectSpaceModel(
    override val id: String,
    val username: String?,
    val title: String,
    val titleSpan: CharSequence,
    val lastMessage: String,
    val isPinned: Boolean,
    val date: String? = null,
    val unreadMessagesCount: Int = 0,
    val pictureUrl: String?,
    val spaceFilterLower: String,
    // List item view type: 4 for pinned spaces, 3 otherwise
    override val type: Int = if (isPinned) SpaceModel.VIEW_TYPE_DIRECT_SPACE_FAVORITES_VIEW else SpaceModel.VIEW_TYPE_DIRECT_SPACE_VIEW,
    val phoneCallEnabled: Boolean = false,
    val hasUnsentMessages: Boolean = false,
    val isGroupDM: Boolean = false
) : SpaceModel {
    override fun areContentsTheSame(other: SpaceModel): Boolean {
        // A row of any other SpaceModel kind never matches, even when it has the same id.
        if (other !is DirectSpaceModel) return false
        
        // Every field except username and titleSpan is compared, so a change to only those two
        // counts as unchanged content.
        return id == other.id &&
                title == other.title &&
                lastMessage == other.lastMessage &&
                isPinned == other.isPinned &&
                date == other.date &&
                unreadMessagesCount == other.unreadMessagesCount &&
                pictureUrl == other.pictureUrl &&
                spaceFilterLower == other.spaceFilterLower &&
                type == other.type &&
                phoneCallEnabled == other.phoneCallEnabled &&
                hasUnsentMessages == other.hasUnsentMessages &&
                isGroupDM == other.isGroupDM
    }
}

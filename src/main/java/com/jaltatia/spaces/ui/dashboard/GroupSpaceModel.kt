/*
 * Holds the data shown in one group space row, with defaults for date, unread count, view type and
 * unsent state.
 */
package com.jaltatia.spaces.ui.dashboard

data class GroupSpaceModel(override val id: String,
                           val title: String,
                           val titleSpan: CharSequence,
                           val subtitle: String,
                           val isPinned: Boolean,
                           val date: String? = null,
                           val unreadMessagesCount: Int = 0,
                           val pictureUrls: List<String>,
                           val spaceFilterLower: String,
                           override val type: Int = SpaceModel.VIEW_TYPE_SPACE_VIEW,
                           val hasUnsentMessages: Boolean = false) : SpaceModel {

    @Suppress("CyclomaticComplexMethod")
    override fun areContentsTheSame(other: SpaceModel): Boolean {
        if(other !is GroupSpaceModel) {
            return false
        }

        return id == other.id
                && title == other.title
                && subtitle == other.subtitle
                && isPinned == other.isPinned
                && date == other.date
                && unreadMessagesCount == other.unreadMessagesCount
                && (pictureUrls == other.pictureUrls)
                && spaceFilterLower == other.spaceFilterLower
                && hasUnsentMessages == other.hasUnsentMessages
    }
}

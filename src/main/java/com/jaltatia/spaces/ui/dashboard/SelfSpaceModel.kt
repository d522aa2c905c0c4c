/*
 * Data for the self space row, whose type defaults to the self space view type.
 */
package com.jaltatia.spaces.ui.dashboard

data class SelfSpaceModel(
    override val id: String,
    val subtitle: String,
    val date: String? = null,
    val unreadMessagesCount: Int = 0,
    val pictureUrl: String?,
    override val type: Int = SpaceModel.VIEW_TYPE_SELF_SPACE_VIEW,
    val hasUnsentMessages: Boolean = false
) : SpaceModel {
    /**
     * Compares every field except type, and returns false for any other SpaceModel kind even when
     * the ids match.
     */
    override fun areContentsTheSame(other: SpaceModel): Boolean {
        if (other !is SelfSpaceModel) return false
        
        return id == other.id &&
                subtitle == other.subtitle &&
                date == other.date &&
                unreadMessagesCount == other.unreadMessagesCount &&
                pictureUrl == other.pictureUrl &&
                hasUnsentMessages == other.hasUnsentMessages
    }
}

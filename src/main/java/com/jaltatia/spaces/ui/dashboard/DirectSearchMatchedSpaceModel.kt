package com.jaltatia.spaces.ui.dashboard

import com.jaltatia.spaces.api.json.UserPhoneNumber

/**
 * Represents a space model associated with a one-to-one direct space
 * that has been matched to a particular search criteria.
 *
 * @property id an ID of this dashboard space item
 * @property spaceId an ID of the one-to-one direct space
 * @property title a title of the one-to-one space
 * @property titleSpan a (highlighted) title of this item
 * @property subtitle a subtitle of this item
 * @property lastMessage a last message sent to the one-to-one space
 * @property date a date relevant in context of [lastMessage] that shall be shown on item list
 * @property unreadMessagesCount unread messages count for the one-to-one space
 */
data class DirectSearchMatchedSpaceModel(
        override val id: String,
        val spaceId: String,
        val title: String,
        val titleSpan: CharSequence,
        val subtitle: CharSequence,
        val lastMessage: String,
        val date: String? = null,
        val unreadMessagesCount: Int = 0,
        val pictureUrl: String?,
        val spaceFilterLower: String,
        val phoneNumbers: List<UserPhoneNumber>,
        override val type: Int = SpaceModel.VIEW_TYPE_SEARCH_MATCHED_DIRECT_SPACE_VIEW,
        val phoneCallEnabled: Boolean = false,
        val hasUnsentMessages: Boolean = false
) : SpaceModel {

    /**
     * titleSpan, subtitle, phoneNumbers and type are not compared. A change to only those fields
     * is therefore reported as unchanged contents, and the item is not redrawn for it. The id is
     * checked here as well, so items with different ids never count as having the same contents.
     */
    override fun areContentsTheSame(other: SpaceModel): Boolean {
        return other is DirectSearchMatchedSpaceModel && other.id == id
                && other.spaceId == spaceId
                && other.title == title
                && other.lastMessage == lastMessage
                && other.date == date
                && other.unreadMessagesCount == unreadMessagesCount
                && other.pictureUrl == pictureUrl
                && other.spaceFilterLower == spaceFilterLower
                && other.phoneCallEnabled == phoneCallEnabled
                && other.hasUnsentMessages == hasUnsentMessages
    }
}

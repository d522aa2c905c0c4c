/*
 * Holds one direct search result row for the dashboard list and decides whether an old and a new
 * row show the same content.
 */
package com.jaltatia.spaces.ui.dashboard

import com.jaltatia.spaces.api.json.UserPhoneNumber

data class DirectSearchSpaceModel(
    override val id: String,
    val title: String,
    val titleSpan: CharSequence,
    val subtitle: CharSequence,
    val pictureUrl: String?,
    val spaceFilterLower: String,
    val phoneNumbers: List<UserPhoneNumber>,
    // List item view type of a direct search result
    override val type: Int = SpaceModel.VIEW_TYPE_SEARCH_DIRECT_SPACE_VIEW,
    val phoneCallEnabled: Boolean = false
) : SpaceModel {
    override fun areContentsTheSame(other: SpaceModel): Boolean {
        if (other !is DirectSearchSpaceModel) return false
        
        // titleSpan and phoneNumbers are not compared, so a change to only those fields counts as
        // unchanged content.
        return id == other.id &&
                title == other.title &&
                subtitle == other.subtitle &&
                pictureUrl == other.pictureUrl &&
                spaceFilterLower == other.spaceFilterLower &&
                phoneCallEnabled == other.phoneCallEnabled
    }
}

/*
 * Header row for the favorites section that carries how many favorites follow it, and its default
 * id stays the same across updates.
 */
package com.jaltatia.spaces.ui.dashboard

data class DirectSpaceFavoritesHeaderModel(
    // List item view type of the favorites header
    override val type: Int = SpaceModel.VIEW_TYPE_DIRECT_SPACE_FAVORITES_HEADER,
    override val id: String = "__fav_header__",
    val count: Int
) : SpaceModel {
    /**
     * Only the count is compared, so type and id never affect the result.
     */
    override fun areContentsTheSame(other: SpaceModel): Boolean {
        return other is DirectSpaceFavoritesHeaderModel && other.count == count
    }
}

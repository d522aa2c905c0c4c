/*
 * Sets the contract for every item in the dashboard space list: a stable id, a view type chosen
 * from the companion constants, and a content comparison.
 */
package com.jaltatia.spaces.ui.dashboard

/**
 * Represents a space model used within dashboard fragment for space list rendering.
 */
interface SpaceModel {
    val id: String

    val type: Int
        @SpaceViewType get

    /**
     * Kept separate from id, so two items can share an id yet still report that their shown
     * content differs.
     */
    fun areContentsTheSame(other: SpaceModel): Boolean

    companion object {
        const val VIEW_TYPE_EMPTY_LIST = 0
        const val VIEW_TYPE_SELF_SPACE_VIEW = 1
        const val VIEW_TYPE_SPACE_VIEW = 2
        const val VIEW_TYPE_DIRECT_SPACE_VIEW = 3
        const val VIEW_TYPE_DIRECT_SPACE_FAVORITES_VIEW = 4
        const val VIEW_TYPE_DIRECT_SPACE_FAVORITES_HEADER = 5
        const val VIEW_TYPE_DIRECT_SPACE_MESSAGES_HEADER = 6
        const val VIEW_TYPE_SEARCH_DIRECT_SPACE_VIEW = 7
        const val VIEW_TYPE_SEARCH_MATCHED_DIRECT_SPACE_VIEW = 8
    }
}

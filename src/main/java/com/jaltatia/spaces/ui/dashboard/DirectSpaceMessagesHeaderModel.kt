package com.jaltatia.spaces.ui.dashboard

data class DirectSpaceMessagesHeaderModel(
    // List item view type of the messages header
    override val type: Int = SpaceModel.VIEW_TYPE_DIRECT_SPACE_MESSAGES_HEADER,
    override val id: String = "__messages_header__"
) : SpaceModel {
    /**
     * There are no fields beyond the fixed id, so any instance matches.
     */
    override fun areContentsTheSame(other: SpaceModel): Boolean = other is DirectSpaceMessagesHeaderModel
}

package com.jaltatia.spaces.ui.group

import com.jaltatia.spaces.db.space.SendMessageEntity

/**
 * Post model for a message not yet sent, which carries its send entity so the holder can read
 * status and attachments.
 */
data class UnsentPostModel(
    override val id: String,
    override val title: String,
    override val subtitle: String,
    override val createdDate: String,
    val messageEntity: SendMessageEntity,
) : PostModel {
    /**
     * Fixed for every instance, so the post adapter always chooses the unsent holder for this
     * model.
     */
    override val viewType: PostModelViewType = PostModelViewType.UNSENT_POST_VIEW_TYPE
}

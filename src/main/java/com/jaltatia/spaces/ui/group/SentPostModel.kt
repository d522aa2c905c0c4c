/*
 * Holds the display data for a sent post. Its view type is always SENT_POST_VIEW_TYPE, and
 * hasFailedUnsentMessages can be changed after creation.
 */
package com.jaltatia.spaces.ui.group

data class SentPostModel(
        override val id: String,
        override val title: String,
        override val subtitle: String,
        override val createdDate: String,
        var hasFailedUnsentMessages: Boolean,
        val hasAttachments: Boolean
) : PostModel {

    override val viewType: PostModelViewType = PostModelViewType.SENT_POST_VIEW_TYPE
}

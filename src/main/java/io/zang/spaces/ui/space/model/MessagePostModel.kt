/*
 * Holds the ready-to-show values of a post in a message list, produced by asMessagePostModel. It
 * reports the post view type and compares contents field by field, so callers can tell whether the
 * shown row changed.
 */
package io.zang.spaces.ui.space.model

import com.jaltatia.spaces.api.json.PostMessageData

data class MessagePostModel(
    override val id: String,
    override val createdDate: String,
    override val isOurs: Boolean,
    val message: PostMessageData,
    val pictureUrl: String,
    val canShowPicture: Boolean,
    val senderName: String,
    val canShowSenderName: Boolean,
    val modifiedDate: String,
    val title: String,
    val description: String,
    val attachmentCount: Int,
    val chatCount: Int,
    val edited: Boolean
) : MessageModel {
    override val type = MessageModelType.VIEW_TYPE_POST

    /**
     * Returns false for any other model kind. The raw message object is not compared, so two
     * models match when all their displayed strings, flags and counts match, even if the
     * underlying data differs in other ways.
     */
    override fun areContentsTheSame(other: MessageModel): Boolean {
        if (other !is MessagePostModel) {
            return false
        }
        return id == other.id
                && createdDate == other.createdDate
                && isOurs == other.isOurs
                && pictureUrl == other.pictureUrl
                && canShowPicture == other.canShowPicture
                && senderName == other.senderName
                && canShowSenderName == other.canShowSenderName
                && createdDate == other.createdDate
                && modifiedDate == other.modifiedDate
                && title == other.title
                && description == other.description
                && attachmentCount == other.attachmentCount
                && chatCount == other.chatCount
                && edited == other.edited
    }
}

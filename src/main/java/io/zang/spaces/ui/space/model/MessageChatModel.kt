/*
 * Holds the display-ready state of a plain chat message row. The sender, dates and body are
 * already rendered to strings, so rows can be compared without reading the raw message. It always
 * reports the plain message view type.
 */
package io.zang.spaces.ui.space.model

import com.jaltatia.spaces.api.json.ChatMessageData

data class MessageChatModel(
    override val id: String,
    override val createdDate: String,
    override val isOurs: Boolean,
    val message: ChatMessageData,
    val pictureUrl: String,
    val canShowPicture: Boolean,
    val senderName: String,
    val canShowSenderName: Boolean,
    val isInEditMode: Boolean,
    val modifiedDate: String,
    val body: String,
    val timestamp: String
) : MessageModel {

    override val type = MessageModelType.VIEW_TYPE_MESSAGE

    /**
     * Returns false for any other model class. Otherwise it compares every displayed field except
     * message, so a change only inside the raw message does not count as new content.
     */
    override fun areContentsTheSame(other: MessageModel): Boolean {
        if (other !is MessageChatModel) {
            return false
        }

        return id == other.id &&
                createdDate == other.createdDate &&
                isOurs == other.isOurs &&
                pictureUrl == other.pictureUrl &&
                canShowPicture == other.canShowPicture &&
                senderName == other.senderName &&
                canShowSenderName == other.canShowSenderName &&
                isInEditMode == other.isInEditMode &&
                modifiedDate == other.modifiedDate &&
                body == other.body &&
                timestamp == other.timestamp
    }
}

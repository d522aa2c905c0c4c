/*
 * Holds the display-ready state of a chat message shown with the post it belongs to. It keeps the
 * raw message and an optional parent post beside preformatted sender, date, title and description
 * strings. It always reports the post chat view type.
 */
package io.zang.spaces.ui.space.model

import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.PostMessageData

data class MessagePostChatModel(
        override val id: String,
        override val createdDate: String,
        override val isOurs: Boolean,
        val message: ChatMessageData,
        val parentMessage: PostMessageData?,
        val pictureUrl: String,
        val canShowPicture: Boolean,
        val senderName: String,
        val canShowSenderName: Boolean,
        val modifiedDate: String,
        val title: String,
        val description: String,
        val isInEditMode: Boolean
) : MessageModel {

        override val type = MessageModelType.VIEW_TYPE_POST_CHAT

        /**
         * Returns false for any other model class. Otherwise it compares the displayed strings and
         * flags, but not message or parentMessage.
         */
        override fun areContentsTheSame(other: MessageModel): Boolean {
                if (other !is MessagePostChatModel) {
                return false
        }

        return id == other.id &&
                createdDate == other.createdDate &&
                isOurs == other.isOurs &&
                pictureUrl == other.pictureUrl &&
                canShowPicture == other.canShowPicture &&
                senderName == other.senderName &&
                canShowSenderName == other.canShowSenderName &&
                modifiedDate == other.modifiedDate &&
                title == other.title &&
                description == other.description &&
                isInEditMode == other.isInEditMode
        }
}

package io.zang.spaces.ui.space.model

import com.jaltatia.spaces.db.space.SendMessageEntity

import io.zang.spaces.api.OutgoingMessageStatus

/**
 * @param messageEntity the outgoing message entity
 * @param outgoingMessageStatus the status of the outgoing message
 * @param showStatus: whether show outgoing message status or not
 */
data class OutgoingMessageModel(
    override val id: String,
    override val type: MessageModelType,
    override val createdDate: String,
    val messageEntity: SendMessageEntity,
    val outgoingMessageStatus: OutgoingMessageStatus,
    val showStatus: Boolean
) : MessageModel {

    /**
     * Every model built from an outgoing message is the user's own.
     */
    override val isOurs = true

    /**
     * Only id, createdDate, messageEntity and outgoingMessageStatus are compared. A change in
     * showStatus or type alone counts as the same contents.
     */
    override fun areContentsTheSame(other: MessageModel): Boolean {
        if (this === other) return true
        if (other !is OutgoingMessageModel) return false
        return id == other.id &&
            createdDate == other.createdDate &&
            messageEntity == other.messageEntity &&
            outgoingMessageStatus == other.outgoingMessageStatus
    }
}

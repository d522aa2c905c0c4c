package io.zang.spaces.ui.space.model

import com.jaltatia.spaces.api.json.TaskMessageData

/**
 * Display model for a task message.
 */
data class MessageTaskModel(
    override val id: String,
    override val createdDate: String,
    override val isOurs: Boolean,
    val message: TaskMessageData,
    val pictureUrl: String,
    val canShowPicture: Boolean,
    val senderName: String,
    val canShowSenderName: Boolean,
    val modifiedDate: String,
    val title: String,
    val description: String,
    val dueDate: String,
    val isCompleted: Boolean,
    private val dueToday: Boolean,
    val isOverdue: Boolean,
    val attachmentCount: Int,
    val chatCount: Int
) : MessageModel {
    override val type = MessageModelType.VIEW_TYPE_TASK

    fun isToday(): Boolean = dueToday

    /**
     * Compares only the displayed fields, not the wrapped message.
     */
    override fun areContentsTheSame(other: MessageModel): Boolean {
        if (other !is MessageTaskModel) {
            return false
        }
        return id == other.id
                && createdDate == other.createdDate
                && isOurs == other.isOurs
                && pictureUrl == other.pictureUrl
                && canShowPicture == other.canShowPicture
                && senderName == other.senderName
                && canShowSenderName == other.canShowSenderName
                && modifiedDate == other.modifiedDate
                && title == other.title
                && description == other.description
                && dueDate == other.dueDate
                && isCompleted == other.isCompleted
                && dueToday == other.dueToday
                && isOverdue == other.isOverdue
                && attachmentCount == other.attachmentCount
                && chatCount == other.chatCount
    }
}

/*
 * Holds the display state of one chat message posted against a task, as a MessageModel whose type
 * is fixed to the task-chat view type. Task fields such as title, due date, flags and counts sit
 * beside the sender and timestamp fields, and areContentsTheSame compares them one by one against
 * another model of this class.
 */
package io.zang.spaces.ui.space.model

import com.jaltatia.spaces.api.json.ChatMessageData
import com.jaltatia.spaces.api.json.TaskMessageData

data class MessageTaskChatModel(
        override val id: String,
        override val createdDate: String,
        override val isOurs: Boolean,

        val message: ChatMessageData,
        val parentMessage: TaskMessageData?,
        val pictureUrl: String,
        val canShowPicture: Boolean,
        val senderName: String,
        val canShowSenderName: Boolean,
        private val modifiedDate: String,
        val isInEditMode: Boolean,
        val title: String,
        val dueDate: String,
        val description: String,
        val isCompleted: Boolean,
        val isToday: Boolean,
        val isOverdue: Boolean,
        val attachmentCount: Int,
        val chatCount: Int
) : MessageModel {

    override val type: MessageModelType = MessageModelType.VIEW_TYPE_TASK_CHAT

    override fun areContentsTheSame(other: MessageModel): Boolean {
        // Any other MessageModel implementation never matches; the check also smart-casts other so
        // its fields can be read below.
        if (other !is MessageTaskChatModel) {
            return false
        }

        // The raw message and parentMessage objects are left out, so two models differ in content
        // only when a derived string, flag or count differs.
        return id == other.id && createdDate == other.createdDate && isOurs == other.isOurs &&
                pictureUrl == other.pictureUrl && canShowPicture == other.canShowPicture &&
                senderName == other.senderName && canShowSenderName == other.canShowSenderName &&
                modifiedDate == other.modifiedDate && isInEditMode == other.isInEditMode &&
                title == other.title && dueDate == other.dueDate &&
                description == other.description && isCompleted == other.isCompleted &&
                isToday == other.isToday && isOverdue == other.isOverdue &&
                attachmentCount == other.attachmentCount && chatCount == other.chatCount
    }
}

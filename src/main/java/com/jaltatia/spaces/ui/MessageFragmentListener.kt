/*
 * Callbacks from message list items to the hosting screen. Each method has an empty default body,
 * so an implementer overrides only the events it handles, and every other call does nothing.
 */
package com.jaltatia.spaces.ui

import android.view.View

import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.db.space.SendMessageEntity

interface MessageFragmentListener {
    fun onMessageAttachmentClicked(attachment: Attachment, messageId: String, view: View) {}
    fun onMessageSelected(messageId: String, view: View) {}
    /**
     * messagePos is an adapter position; MessageAttachmentViewHolder passes
     * bindingAdapterPosition, which is RecyclerView.NO_POSITION (-1) when the row is not bound.
     */
    fun onMessageActions(message: MessageData, view: View, messagePos: Int) {}
    fun onMeetingJoin(message: MeetingMessageData) {}
    fun onMeetingCallAgain(message: MeetingMessageData) {}
    fun onMeetingEnd(message: MeetingMessageData) {}
    fun onDeleteMessage(message: MessageData) {}
    fun onShareMessage(message: MessageData) {}
    fun onMessageEdit(message: NonMeetingMessageData, messagePos: Int) {}
    fun onUnsentMessageActions(sendMessageEntity: SendMessageEntity, view: View, messagePos: Int) {}
}

package com.jaltatia.spaces.ui

import android.view.DragEvent
import androidx.documentfile.provider.DocumentFile
import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.NonMeetingMessageData

/**
 * Callbacks raised by the chat input. onAttachCorporatePolicyDenied and onPartyTypingStarted have
 * empty defaults, so implementers may leave them out; every other callback must be implemented.
 */
interface ChatInputListener {

    /**
     * Called when a request to select an attachment from another application has been sent
     */
    fun onAttachRequest(requestType: AttachmentRequestType)

    /**
     * Called when the new content was dropped into the drop zone.
     *
     * @param event the event that caused the callback
     */
    fun onAttachDropped(event: DragEvent)

    /**
     * Called when attaching is denied by corporate policy
     */
    fun onAttachCorporatePolicyDenied() {}

    /**
     * Called when the batch of [newAttachments], [text] and [mentions] should be published.
     */
    fun onSendWithAttachment(
        text: String,
        newAttachments: List<DocumentFile>,
        mentions: List<MessageMentionData>
    )

    /**
     * Called when [newBody], [newAttachments] and [mentions] have been edited for [message].
     */
    fun onSendUpdateRequest(
        message: NonMeetingMessageData,
        newAttachments: List<DocumentFile>,
        mentions: List<MessageMentionData>,
        newBody: String
    )

    /**
     * Called when party started typing in text box
     */
    fun onPartyTypingStarted() {}

    /**
     * Called when editing of the current message is cancelled
     */
    fun onCancelEditMode()

}

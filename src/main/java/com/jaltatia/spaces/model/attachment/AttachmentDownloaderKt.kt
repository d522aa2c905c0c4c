package com.jaltatia.spaces.model.attachment

import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.getAsAttachmentsList

/**
 * The when has no else branch, so these two subtypes must cover MessageData. Missing attachments
 * or recording files give an empty list.
 */
internal fun MessageData.getAttachments(): List<Attachment> {
    return when (this) {
        is NonMeetingMessageData -> content.attachments ?: emptyList()
        is MeetingMessageData -> content.recordingFiles?.getAsAttachmentsList() ?: emptyList()
    }
}

package com.jaltatia.spaces.model.attachment

import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.MeetingMessageData
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.getAsAttachmentsList

/**
 * Missing attachments or recording files, or another kind of message, give an empty list.
 */
internal fun MessageData.getAttachments(): List<Attachment> {
    return when (this) {
        is NonMeetingMessageData -> content.attachments ?: emptyList()
        is MeetingMessageData -> content.recordingFiles?.getAsAttachmentsList() ?: emptyList()
        else -> emptyList()
    }
}

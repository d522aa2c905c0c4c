/*
 * Bundles an edited non-meeting message with its new body text, its mentions and the document
 * files for the edit.
 */
package com.jaltatia.spaces.ui

import androidx.documentfile.provider.DocumentFile

import com.jaltatia.spaces.api.json.MessageMentionData
import com.jaltatia.spaces.api.json.NonMeetingMessageData

data class MessageEditData(
    val message: NonMeetingMessageData,
    val documentFiles: List<DocumentFile>,
    val mentions: List<MessageMentionData>,
    val newBody: String
)

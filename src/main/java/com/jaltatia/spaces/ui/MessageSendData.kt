/*
 * Carries the text, chosen document files and mentions for one outgoing message.
 */
package com.jaltatia.spaces.ui

import androidx.documentfile.provider.DocumentFile
import com.jaltatia.spaces.api.json.MessageMentionData

data class MessageSendData(
        val text: String,
        val documentFiles: List<DocumentFile>,
        val mentions: List<MessageMentionData>)

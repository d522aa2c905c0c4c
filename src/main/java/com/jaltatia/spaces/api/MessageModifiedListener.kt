package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.MessageData
import io.zang.spaces.api.LoganMessage

/**
 * Legacy (LoganMessage) and space (MessageData) listeners share this type; each overrides its own form.
 */
interface MessageModifiedListener {
    fun onMessageUpdated(message: LoganMessage, operation: MessageOperationType) {}
    fun onMessageUpdated(message: MessageData) {}
    fun onMessagesDeleted(spaceId: String, messageIds: List<String>) {}
}

package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.MessageData
import io.zang.spaces.api.LoganMessage

/**
 * One listener for both message forms: the LoganAPI form (LoganMessage with its operation) and the
 * MessageData form with its batch deletions. A listener overrides the forms it handles.
 */
interface MessageModifiedListener {
    fun onMessageUpdated(message: LoganMessage, operation: MessageOperationType) {}

    fun onMessageUpdated(message: MessageData) {}

    fun onMessagesDeleted(spaceId: String, messageIds: List<String>) {}
}

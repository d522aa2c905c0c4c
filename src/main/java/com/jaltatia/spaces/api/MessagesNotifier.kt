/*
 * Keeps MessageListener callbacks and pushes new messages to them. A separate call reports the ids
 * of messages deleted from a space.
 */
package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.MessageData

interface MessagesNotifier {
  fun addMessageListener(listener: MessageListener)

  fun removeMessageListener(listener: MessageListener)

  fun notifyMessageListeners(message: MessageData)

  fun notifyListenersMessagesDeleted(spaceId: String, messageIds: List<String>)
}

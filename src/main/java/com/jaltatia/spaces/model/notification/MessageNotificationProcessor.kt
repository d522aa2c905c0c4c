/*
 * Message listener that also accepts single message pushes and batches of deleted messages.
 */
package com.jaltatia.spaces.model.notification

import com.jaltatia.spaces.api.MessageListener

interface MessageNotificationProcessor : MessageListener {
    fun onPushNotification(notification: MessageNotification)
    fun handleMessagesDeletedBatch(notification: MessagesDeletedBatchNotification)
}

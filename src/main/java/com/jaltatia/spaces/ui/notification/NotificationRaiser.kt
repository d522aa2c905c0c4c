package com.jaltatia.spaces.ui.notification

import com.jaltatia.spaces.model.notification.NotificationData

/**
 * Both raising and cancelling identify a notification by its topicId, so one topic holds one
 * notification slot.
 */
interface NotificationRaiser {

    /**
     * Raise Android notification from [NotificationData].
     */
    fun raiseNotification(data: NotificationData)

    /**
     * Cancels all notifications for given [topicId].
     */
    fun cancelNotifications(topicId: String)

    /**
     * Cancels all previously sent notifications for current client
     */
    fun cancelAllNotifications()

    /**
     * Tells that a message to the space could not be sent; opening it opens the space.
     */
    fun raiseFailedMessageNotificationForTopic(spaceTitle: String, spaceId: String, auxiliary: Boolean)

    fun cancelFailedMessagesNotificationForSpace(spaceId: String)
}

package com.jaltatia.spaces.model.notification

/**
 * Handles received push notifications
 */
interface PushNotificationProcessor {

    /**
     * A listener method for push notification. It is called by [FirebaseMessageReceivingService]
     * when a new push notification arrives.
     *
     * @param notification The notification data, object of [NotificationData]
     */
    fun onPushNotification(notification: NotificationData)

}

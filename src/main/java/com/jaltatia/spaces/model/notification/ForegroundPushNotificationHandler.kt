package com.jaltatia.spaces.model.notification

/**
 * Implemented by activities that can handle push notifications while in the foreground
 *
 * @see PushNotificationProcessor
 */
interface ForegroundPushNotificationHandler {

    /**
     * Called by [PushNotificationProcessor] when a push notification has arrived
     *
     * @param notification the pushed notification
     * @return false, if the caller (i.e. [PushNotificationProcessorImpl]) should process the
     * notification further, true, if notification was handled already (and no further action needed
     * from the caller)
     */
    fun onPushNotification(notification: NotificationData): Boolean
}

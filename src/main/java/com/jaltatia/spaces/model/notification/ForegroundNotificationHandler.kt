package com.jaltatia.spaces.model.notification

import com.jaltatia.spaces.api.json.MessageData

/**
 * Returning false hides the notification while the app is foregrounded; the decision comes from
 * the message payload.
 */
interface ForegroundNotificationHandler {

    /**
     * This method decides whether a notification should be presented or hidden when the app is in foreground
     * @param message The message which payload should be examined
     * @return true if the notification should be presented and false otherwise
     */
    fun shouldShowNotification(message: MessageData): Boolean
}

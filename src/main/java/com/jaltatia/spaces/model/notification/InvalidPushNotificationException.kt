package com.jaltatia.spaces.model.notification

/**
 * If thrown, it means that the push notification data we got from Google was missing required data.
 */
class InvalidPushNotificationException(val field: String) : Exception() {
    /**
     * Names the missing key, e.g. "msgId was unexpectedly missing a value".
     */
    override fun toString() = "$field was unexpectedly missing a value"
}

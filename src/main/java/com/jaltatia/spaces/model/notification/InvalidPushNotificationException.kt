package com.jaltatia.spaces.model.notification

/**
 * If thrown, it means that the push notification data we got from Google was missing required data.
 */
open class InvalidPushNotificationException(val field: String?, cause: Throwable? = null) : Exception(cause) {
    constructor(cause: Throwable) : this(null, cause)

    /**
     * Names the missing key, e.g. "msgId was unexpectedly missing a value".
     */
    override fun toString() = field?.let { "$it was unexpectedly missing a value" } ?: super.toString()
}

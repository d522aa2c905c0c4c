/*
 * Starts, stops and resets push notifications, with a Runnable callback for each, and adds or
 * removes activity supplier listeners.
 */
package com.jaltatia.spaces.model

interface PushNotificationManager {
    fun checkEquinox()

    /**
     * Only start takes a nullable callback; stop and reset need one.
     */
    fun startPushNotifications(callback: Runnable?)
    fun stopPushNotifications(callback: Runnable)
    fun pushNotificationResetWithCallback(callback: Runnable)

    fun addActivitySuppliersListener(listener: ActivitySupplier)
    fun removeActivitySuppliersListener(listener: ActivitySupplier)
}

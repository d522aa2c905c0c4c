/*
 * Receives the result code of a push notification subscription attempt.
 */
package com.jaltatia.spaces.model

interface PushNotificationSubscriptionCallback {
    fun onPushNotificationSubscriptionResult(resultCode: PushNotificationSubscriptionResultCode)
}

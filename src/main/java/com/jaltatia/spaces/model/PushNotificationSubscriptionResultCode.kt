/*
 * Lists subscription outcomes: success, not required, a generic failure, and three failures with a
 * specific cause.
 */
package com.jaltatia.spaces.model

public enum class PushNotificationSubscriptionResultCode {
    SUCCESS,
    SUBSCRIPTION_NOT_REQUIRED,
    FAILED,
    FAILED_NOT_ONLINE,
    FAILED_NO_SESSION,
    FAILED_PLAY_SERVICES_NOT_AVAILABLE
}

package com.jaltatia.android.spaces.mpaas.api

/**
 *
 * Subscription request succeeded
 *
 * @property requestId - Id of subscription request successful
 */
data class SubscriptionRequestSuccessful(
    override val requestId: String
): SubscriptionResult()

package com.jaltatia.android.spaces.mpaas.api

/**
 * Sealed base for subscription outcomes, each linked to its request by requestId.
 */
sealed class SubscriptionResult: MpaasWebsocketEvent () {

    abstract val requestId: String
}

/*
 * Describes a subscription to one space: its state, whether it is active, a suspending wait for
 * activity with a timeout, and unsubscribing.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.Space
import kotlinx.coroutines.TimeoutCancellationException

interface SpaceSubscription {
    val space: Space
    val active: Boolean
    val state: SpaceSubscriptionState
    val description: String

    @Throws(TimeoutCancellationException::class)
    suspend fun waitUntilActive(timeout: Long)

    fun unsubscribeSpace()
}

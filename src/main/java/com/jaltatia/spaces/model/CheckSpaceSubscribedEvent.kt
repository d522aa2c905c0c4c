/*
 * Pairs a Space with a CompletableDeferred<Boolean> so the sender can await a Boolean reply.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.Space
import kotlinx.coroutines.CompletableDeferred

internal data class CheckSpaceSubscribedEvent(
    val space: Space,
    val deferred: CompletableDeferred<Boolean> = CompletableDeferred()
) : SubscriptionManagerEvent()

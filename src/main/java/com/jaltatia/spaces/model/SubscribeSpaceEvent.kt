package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.Space
import kotlinx.coroutines.CompletableDeferred

/**
 * Event to request subscription to the websocket stream for a given space.
 */
internal data class SubscribeSpaceEvent constructor(
        val space: Space,
        val description: String,
        val deferred: CompletableDeferred<SpaceSubscription> = CompletableDeferred()
) : SubscriptionManagerEvent()

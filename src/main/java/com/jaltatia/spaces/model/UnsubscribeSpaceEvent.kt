package com.jaltatia.spaces.model

import kotlinx.coroutines.CompletableDeferred

/**
 * Request to unsubscribe from the space events.
 */
internal data class UnsubscribeSpaceEvent(
    val subscription: SubscriptionManagerImpl.SpaceSubscriptionToken,
    val deferred: CompletableDeferred<Unit> = CompletableDeferred()
    ) : SubscriptionManagerEvent()

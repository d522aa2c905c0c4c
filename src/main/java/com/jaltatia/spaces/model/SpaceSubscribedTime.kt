package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.Space
import kotlinx.coroutines.CompletableDeferred
import org.threeten.bp.Instant

/**
 * Sent to know when the user has subscribed to the space
 */
internal data class SpaceSubscribedTime(val space: Space, val deferred: CompletableDeferred<Instant?> = CompletableDeferred()): SubscriptionManagerEvent()

/*
 * Carries a Space and session id, plus a per-event CompletableDeferred<Boolean> the sender can
 * await.
 */
package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.Space
import kotlinx.coroutines.CompletableDeferred

internal data class CheckStaleSessionIdEvent(
    val space: Space,
    val sessionId: String,
    val deferred: CompletableDeferred<Boolean> = CompletableDeferred()
) : SubscriptionManagerEvent()

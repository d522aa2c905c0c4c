/*
 * Exposes an outgoing call offer's eventual outcome, which callers can await.
 */
package com.jaltatia.spaces.call

import kotlinx.coroutines.Deferred

interface OutgoingCallOffer {
    /**
     * Read-only here, so holders of this interface cannot complete it themselves.
     */
    val callOfferResult: Deferred<CallOfferResult>
}

package com.jaltatia.spaces.call

import kotlinx.coroutines.Deferred

internal interface OutgoingCallOffer {
    /**
     * Completed once, by the first outcome of the offer.
     */
    val callOfferResult: Deferred<CallOfferResult>
}

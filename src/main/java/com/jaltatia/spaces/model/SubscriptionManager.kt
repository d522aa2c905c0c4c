package com.jaltatia.spaces.model

import com.jaltatia.spaces.api.Space
import org.threeten.bp.Instant

/**
 * Private to this file, so only code in this file can read it.
 */
private const val DEBUG_SUBSCRIPTIONS = true

/**
 * Manage websocket subscriptions for spaces.
 */
interface SubscriptionManager {
    /**
     * Subscribe to the space events.
     *
     * @param space to listen events for.
     * @param description Optional description of the subscription.
     * @return space subscription object.
     */
    suspend fun subscribeSpace(space: Space, description: String = "") : SpaceSubscription?

    /**
     * Is space subscribed already?
     */
    suspend fun isSpaceSubscribed(space: Space) : Boolean

    /**
     * When space was subscribed the first time?
     */
    suspend fun spaceSubscribedTime(space: Space) : Instant?

    suspend fun isStaleSessionId(space: Space, sessionId: String): Boolean

    /**
     * Get space ids of all subscribed spaces.
     */
    val subscribedSpacesIds : Set<String>
}

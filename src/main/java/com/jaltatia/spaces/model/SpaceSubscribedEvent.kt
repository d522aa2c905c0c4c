package com.jaltatia.spaces.model

/**
 * Signaled when someone (who) subscribe to any Space (what)
 */
internal data class SpaceSubscribedEvent(val spaceId: String, val sessionId: String): SubscriptionManagerEvent()

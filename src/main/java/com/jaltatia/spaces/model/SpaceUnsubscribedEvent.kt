package com.jaltatia.spaces.model

/**
 * Event emitted when a space was unsubscribed.
 */
internal data class SpaceUnsubscribedEvent(
        val spaceId: String
) : SubscriptionManagerEvent()

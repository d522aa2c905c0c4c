package com.jaltatia.spaces.api.event

/**
 * Base for message events that update a message state.
 */
sealed class AbstractMessageUpdatedEvent {
    /**
     * Sealed: every subclass must be declared in this same package and module.
     */
    abstract val spaceId: String
    abstract val messageId: String
}

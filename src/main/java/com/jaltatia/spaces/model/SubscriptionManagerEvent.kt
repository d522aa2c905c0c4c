package com.jaltatia.spaces.model

/**
 * Base subscription manager event type.
 */
internal sealed class SubscriptionManagerEvent

package com.jaltatia.spaces.call

/**
 * Outgoing call cannot be placed because Aura calling is not available.
 */
object AuraCallingUnavailable : CallOfferResult()

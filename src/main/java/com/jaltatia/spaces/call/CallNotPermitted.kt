package com.jaltatia.spaces.call

/**
 * Outgoing call cannot be placed because it is not permitted
 */
object CallNotPermitted : CallOfferResult()

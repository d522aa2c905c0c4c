package com.jaltatia.spaces.call

/**
 * Outgoing call was abandoned
 */
object CallAbandoned : CallOfferResult()

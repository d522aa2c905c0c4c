package com.jaltatia.spaces.call

/**
 * Outgoing call has been answered.
 */
object CallAnswered : CallOfferResult()

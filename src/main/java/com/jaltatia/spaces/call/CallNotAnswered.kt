package com.jaltatia.spaces.call

/**
 * Outgoing call was not answered
 */
object CallNotAnswered : CallOfferResult()

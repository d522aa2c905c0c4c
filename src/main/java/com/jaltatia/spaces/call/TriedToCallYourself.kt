package com.jaltatia.spaces.call

/**
 * Carries no data, so a single shared instance serves every case.
 */
object TriedToCallYourself : CallOfferResult()

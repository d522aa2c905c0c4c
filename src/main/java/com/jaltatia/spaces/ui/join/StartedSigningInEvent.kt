package com.jaltatia.spaces.ui.join

/**
 * Sign-in has started; the sign-in button stays disabled until it ends.
 */
object StartedSigningInEvent : StartingActivityEvent()

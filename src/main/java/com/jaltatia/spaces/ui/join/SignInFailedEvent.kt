package com.jaltatia.spaces.ui.join

/**
 * Sign-in failed; the user may try again.
 */
object SignInFailedEvent : StartingActivityEvent()

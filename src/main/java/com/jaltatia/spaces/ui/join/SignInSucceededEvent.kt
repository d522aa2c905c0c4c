package com.jaltatia.spaces.ui.join

/**
 * The user is signed in, so the app goes on to the main screen.
 */
object SignInSucceededEvent : StartingActivityEvent()

package com.jaltatia.spaces.conference.ui

/**
 * A fun interface, so callers can pass a lambda.
 */
internal fun interface ConferenceScreenModeChangedHandler {
    fun onConferenceScreenModeChanged()
}

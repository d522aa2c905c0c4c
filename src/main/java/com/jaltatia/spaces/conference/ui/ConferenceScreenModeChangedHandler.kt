/*
 * Single-method callback for conference screen mode changes; lambdas can implement it.
 */
package com.jaltatia.spaces.conference.ui

fun interface ConferenceScreenModeChangedHandler {
    fun onConferenceScreenModeChanged()
}

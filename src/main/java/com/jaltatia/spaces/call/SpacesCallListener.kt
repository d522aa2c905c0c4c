/*
 * Call event callbacks; every method defaults to doing nothing.
 */
package com.jaltatia.spaces.call

interface SpacesCallListener {
    fun onCallOfferSent(callId: String) {}
    fun onCallEnded(cause: Int) {}
    fun onCallAnswered() = Unit
}

/*
 * Receives each error a conference reports, on the reporting thread.
 */
package com.jaltatia.spaces.conference.model

interface ConferenceErrorListener {
    fun onConferenceError(error: ConferenceError)
}

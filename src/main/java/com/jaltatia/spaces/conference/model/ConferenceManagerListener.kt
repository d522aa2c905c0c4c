package com.jaltatia.spaces.conference.model

/**
 * Called with the new conference when one is created, and with null when it finishes.
 */
interface ConferenceManagerListener {
    /**
     * Callback when current conference changes.
     * @param conference Reference to the new conference or null if conference has finished (was destroyed).
     */
    fun onCurrentConferenceChanged(conference: Conference?)
}

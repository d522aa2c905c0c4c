package com.jaltatia.spaces.conference.ui

import com.jaltatia.spaces.conference.model.Conference

/**
 * stopUi tears down conference UI state, while detach only stops receiving state changes.
 */
internal interface ConferenceViewController {
    /**
     * Starts the UI for the given conference.
     *
     * @param conference the conference to show.
     */
    fun startUi(conference: Conference)

    /**
     * Stops all the work and destroys any UI state related to the conference.
     */
    fun stopUi()

    /**
     * Detaches this controller so that it no longer receives conference state changes.
     */
    fun detach()
}

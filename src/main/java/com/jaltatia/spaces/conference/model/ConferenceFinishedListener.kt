package com.jaltatia.spaces.conference.model

/**
 * Added through Conference.addFinishedListener and removed with removeFinishedListener.
 */
interface ConferenceFinishedListener {
    fun onConferenceFinished()
}

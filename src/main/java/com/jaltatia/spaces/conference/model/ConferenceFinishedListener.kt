package com.jaltatia.spaces.conference.model

/**
 * Added through Conference.addFinishedListener and removed with removeFinishedListener.
 * [onConferenceFinishing] comes when the conference starts to shut down, [onConferenceFinished]
 * once it has closed.
 */
interface ConferenceFinishedListener {
    fun onConferenceFinishing(conference: Conference) {}

    fun onConferenceFinished(conference: Conference)
}

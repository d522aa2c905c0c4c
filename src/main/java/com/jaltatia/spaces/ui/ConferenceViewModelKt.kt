/*
 * Hangs up a conference and suspends until it has finished, and maps conference warnings to
 * view-model events.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ConferenceFinishedListener
import com.jaltatia.spaces.conference.model.ConferenceWarning

import kotlinx.coroutines.CompletableDeferred

suspend fun Conference.waitUntilFinished() {
    val waiter = CompletableDeferred<Unit>()
    // The listener is registered before hangupConference, so a finish reported during the hangup
    // still completes the waiter; otherwise await could suspend forever.
    addFinishedListener(object : ConferenceFinishedListener {
        override fun onConferenceFinished(conference: Conference) {
            waiter.complete(Unit)
        }
    })

    hangupConference()
    waiter.await()
}

internal val ConferenceWarning.asConferenceViewModelEvent: ConferenceViewModelEvent
    get() = when(this) {
        ConferenceWarning.CAMERA_ERROR -> CameraFailureEvent
    }

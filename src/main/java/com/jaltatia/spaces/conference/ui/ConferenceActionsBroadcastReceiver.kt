/*
 * Handles broadcast intents whose action is one of the ACTION_ constants by calling the matching
 * method on the conference held by the injected ConferenceManager. Nothing happens when there is
 * no conference or it is closing, and an unknown or null action is ignored.
 */
package com.jaltatia.spaces.conference.ui

import android.content.Context
import android.content.Intent
import com.jaltatia.spaces.conference.model.ConferenceManager
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject

const val ACTION_HANGUP = "ACTION_HANGUP"

const val ACTION_TOGGLE_MUTE_STATE = "ACTION_TOGGLE_MUTE_STATE"

const val ACTION_TOGGLE_VIDEO_BLOCK_STATE = "ACTION_TOGGLE_VIDEO_BLOCK_STATE"

const val ACTION_TOGGLE_RECEIVING_SHARING = "ACTION_TOGGLE_RECEIVING_SHARING"

const val ACTION_TOGGLE_MUTE_STATE_TRANSITIONAL = "ACTION_TOGGLE_MUTE_STATE_TRANSITIONAL"

class ConferenceActionsBroadcastReceiver : DaggerBroadcastReceiver() {

    @Inject
    protected lateinit var conferenceManager: ConferenceManager

    override fun onReceive(context: Context?, intent: Intent?) {
        // super.onReceive performs the Dagger injection, so it must run before conferenceManager
        // is read.
        super.onReceive(context, intent)

        val conference = conferenceManager.conference ?: return
        if (conference.closing) return

        when (intent?.action) {
            ACTION_HANGUP -> conference.hangupConference()
            ACTION_TOGGLE_MUTE_STATE -> {
                // A toggle request is dropped while the mute state is transitional; the !! throws
                // if muteState has no value.
                val transitional = conference.muteState.value!!.transitional
                if (!transitional) {
                    conference.toggleAudioMute()
                }
            }
            ACTION_TOGGLE_VIDEO_BLOCK_STATE -> conference.toggleVideoBlock()
            // Toggles whichever shared content is active: the whiteboard when whiteboardActive is
            // true, otherwise the screen share.
            ACTION_TOGGLE_RECEIVING_SHARING ->
                if (conference.whiteboardActive.value!!) conference.toggleWhiteboard() else conference.toggleScreenShare()
        }
    }
}

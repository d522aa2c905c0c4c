/*
 * Callbacks for audio and video button presses and for conference termination.
 */
package com.jaltatia.spaces.platform

interface MediaButtonStateListener {
    fun onAudioButtonPressed()
    fun onVideoButtonPressed()
    fun onConferenceTerminated()
}

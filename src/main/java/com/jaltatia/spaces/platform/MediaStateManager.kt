/*
 * Contract for reporting audio and video mute changes, registering and unregistering receivers,
 * and adding or removing MediaButtonStateListener instances.
 */
package com.jaltatia.spaces.platform

interface MediaStateManager {
    fun onAudioMuteStatusChanged(muteState: Boolean)
    fun onVideoMuteStatusChanged(muteState: Boolean)
    fun registerReceivers()
    fun unregisterReceivers()
    fun addListener(listener: MediaButtonStateListener)
    fun removeListener(listener: MediaButtonStateListener)
}

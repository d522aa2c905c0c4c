package com.jaltatia.spaces.platform

/**
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
interface AudioDeviceManagerListener {
    /** Fires when current [AudioDevice] has changed. */
    fun onAudioDeviceChanged(activeAudioDevice: AudioDevice) {}

    /** Fires when the list of available audio devices has changed. */
    fun onAvailableAudioDevicesListChanged(availableAudioDevices: List<AudioDevice>) {}
}

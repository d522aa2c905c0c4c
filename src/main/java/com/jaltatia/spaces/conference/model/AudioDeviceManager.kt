/*
 * Reports which call audio outputs exist and which is in use, and switches between them from
 * onCallStart to onCallStop.
 */
package com.jaltatia.spaces.conference.model

interface AudioDeviceManager {
    val currentAudioDevice: AudioDeviceType?
    val bluetoothAvailable: Boolean
    val bluetoothRunning: Boolean
    val wiredHeadsetAvailable: Boolean
    val speakerphoneOn: Boolean
    val availableAudioDevices: Set<AudioDeviceType>

    fun onCallStart()
    fun onCallStop()
    fun setAudioDevice(deviceType: AudioDeviceType)
}

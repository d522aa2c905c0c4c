/*
 * Declares the contract for routing call audio: reading the current and available devices,
 * reacting to ringback, call start and call stop, selecting a device, muting the microphone, and
 * creating and releasing WebRTC audio device modules. Registered listeners are told about device
 * changes and list changes.
 */
package com.jaltatia.spaces.platform

import org.webrtc.audio.AudioDeviceModule
import org.webrtc.audio.JavaAudioDeviceModule

interface AudioDeviceManager {
    val currentAudioDevice: AudioDevice
    val availableAudioDevices: List<AudioDevice>

    fun onRingbackStart(auraCall: Boolean)
    fun onCallStart(auraCall: Boolean)
    fun onCallStop()
    fun setAudioDevice(device: AudioDevice)
    fun setHeadsetIfAvailable()

    fun addAudioDeviceManagerListener(listener: AudioDeviceManagerListener)
    fun removeAudioDeviceManagerListener(listener: AudioDeviceManagerListener)

    /**
     * @param newMuted FALSE is un-mute device, TRUE is mute device
     */
    fun setMicrophoneMuteState(newMuted: Boolean)

    val isEarpieceActive: Boolean

    fun createAudioDeviceModule(audioRecordErrorCallback: JavaAudioDeviceModule.AudioRecordErrorCallback? = null,
                                audioTrackErrorCallback: JavaAudioDeviceModule.AudioTrackErrorCallback? = null
    ): AudioDeviceModule

    fun releaseAudioDeviceModule(module: AudioDeviceModule)
}

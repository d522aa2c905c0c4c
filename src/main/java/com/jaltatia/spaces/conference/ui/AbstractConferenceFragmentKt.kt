@file:JvmName("AbstractConferenceFragmentKt")

package com.jaltatia.spaces.conference.ui

import android.media.AudioDeviceInfo
import com.jaltatia.spaces.platform.AudioDevice

/**
 * Returns the first device whose type differs from the selected one, or null if none differs or
 * the list is empty.
 */
fun getSwitchableAudioDevice(devices: List<AudioDevice>, selectedDevice: AudioDevice) =
        devices.find { it.androidType != selectedDevice.androidType }

/**
 *     There are only two audio devices
 *     AND one is the built-in speaker and the other the built-in earpiece
 */
fun shouldToggleDevice(audioDevices: List<AudioDevice>): Boolean {
    return audioDevices.size == 2 && audioDevices.any { it.androidType == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER } && audioDevices.any { it.androidType == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE }
}

package com.jaltatia.spaces.platform

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.media.AudioDeviceInfo
import android.telecom.CallAudioState.ROUTE_BLUETOOTH
import android.telecom.CallAudioState.ROUTE_EARPIECE
import android.telecom.CallAudioState.ROUTE_SPEAKER
import android.telecom.CallAudioState.ROUTE_WIRED_HEADSET

/**
 * Each fixed device pairs an AudioDeviceInfo type with a display name and the CallAudioState route
 * used for it.
 */
internal val SPEAKER = GenericAudioDevice(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, "SPEAKER", ROUTE_SPEAKER)
internal val WIRED_HEADSET = GenericAudioDevice(AudioDeviceInfo.TYPE_WIRED_HEADSET, "WIRED_HEADSET", ROUTE_WIRED_HEADSET)
internal val BLUETOOTH_HEADSET = GenericAudioDevice(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, "BLUETOOTH_HEADSET", ROUTE_BLUETOOTH)
internal val EARPIECE = GenericAudioDevice(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, "EARPIECE", ROUTE_EARPIECE)
/**
 * Uses TELECOM_ROUTE_DUMMY, so this device matches no CallAudioState route.
 */
val UNSUPPORTED_DEVICE = GenericAudioDevice(AudioDeviceInfo.TYPE_UNKNOWN, "UNSUPPORTED_DEVICE", TELECOM_ROUTE_DUMMY)
internal val AudioDevice.isEarpiece get() = androidType == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
/**
 * True only in STATE_CONNECTED; connecting and disconnecting states count as not connected.
 */
internal fun BluetoothAdapter.isHeadsetConnected() =
    getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED

// Telecom route for devices that have no matching CallAudioState route.
private const val TELECOM_ROUTE_DUMMY = -1

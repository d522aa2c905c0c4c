/*
 * Defines the audio-off sentinel device, extra device type codes, and extensions that classify an
 * AudioDevice and name an Android AudioDeviceInfo type. isHeadset accepts both the Android headset
 * types and the matching VANTAGE codes, so devices from either source are treated as headsets.
 */
package com.jaltatia.spaces.platform

import android.media.AudioDeviceInfo

/**
 * The sentinel uses type -1 and route -1; isAudioOff checks only the type, so any device whose
 * androidType is -1 counts as off.
 */
val AUDIO_OFF_DEVICE: AudioDevice = GenericAudioDevice(TYPE_AUDIO_OFF, "Audio Off", -1)
const val TYPE_AUDIO_OFF = -1

/**
 * Device type codes beyond the AudioDeviceInfo set; of these, only the Bluetooth headset, wired
 * headset and USB headset codes count as headsets.
 */
const val VANTAGE_SPEAKER = 101
const val VANTAGE_WIRED_HEADSET = 102
const val VANTAGE_USB_HEADSET = 103
const val VANTAGE_RJ9_HEADSET = 104
const val VANTAGE_WIRED_HANDSET = 105
const val VANTAGE_BLUETOOTH_HANDSET = 106
const val VANTAGE_BLUETOOTH_HEADSET = 107

val AudioDevice.isAudioOff get() = androidType == TYPE_AUDIO_OFF

val AudioDevice.isHeadset: Boolean
    get() = when (androidType) {
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
        AudioDeviceInfo.TYPE_USB_HEADSET,
        VANTAGE_BLUETOOTH_HEADSET,
        VANTAGE_WIRED_HEADSET,
        VANTAGE_USB_HEADSET -> true
        else -> false
    }


/**
 * Gives a readable label for logs; any type not listed yields "Unknown (" followed by the device's
 * product name and ")".
 */
val AudioDeviceInfo.deviceTypeString: String
    get() = when (type) {
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> "Bluetooth A2DP"
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> "Bluetooth SCO"
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> "Earpiece"
        AudioDeviceInfo.TYPE_BUILTIN_MIC -> "Mic"
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> "Speaker"
        AudioDeviceInfo.TYPE_DOCK -> "Dock"
        AudioDeviceInfo.TYPE_FM -> "FM"
        AudioDeviceInfo.TYPE_FM_TUNER -> "FM Tuner"
        AudioDeviceInfo.TYPE_HDMI -> "HDMI"
        AudioDeviceInfo.TYPE_HDMI_ARC -> "HDMI ARC"
        AudioDeviceInfo.TYPE_TELEPHONY -> "Telephony"
        AudioDeviceInfo.TYPE_TV_TUNER -> "TV Tuner"
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> "Wired Headphones"
        AudioDeviceInfo.TYPE_WIRED_HEADSET -> "Wired Headset"

        AudioDeviceInfo.TYPE_AUX_LINE -> "Auxiliary Line Connection"
        AudioDeviceInfo.TYPE_HEARING_AID -> "Hearing Aid"
        AudioDeviceInfo.TYPE_IP -> "IP Device"
        AudioDeviceInfo.TYPE_LINE_ANALOG -> "Analog Line Connection"
        AudioDeviceInfo.TYPE_LINE_DIGITAL -> "Digital Line Connection"
        AudioDeviceInfo.TYPE_USB_ACCESSORY -> "USB Audio Device in Accessory Mode"
        AudioDeviceInfo.TYPE_USB_DEVICE -> "USB Audio Device"
        AudioDeviceInfo.TYPE_USB_HEADSET -> "USB Headset"
        @Suppress("DEPRECATION")
        AudioDeviceInfo.TYPE_BUS -> "External Bus"

        else -> "Unknown ($productName)"
    }

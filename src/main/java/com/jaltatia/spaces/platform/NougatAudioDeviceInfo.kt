/*
 * Wraps an AudioDeviceInfo as an AudioDevice for display names and telecom routing. Because it is
 * a data class, equality follows the wrapped info.
 */
package com.jaltatia.spaces.platform

import android.media.AudioDeviceInfo
import android.os.Build
import android.telecom.CallAudioState.ROUTE_BLUETOOTH
import android.telecom.CallAudioState.ROUTE_EARPIECE
import android.telecom.CallAudioState.ROUTE_SPEAKER
import android.telecom.CallAudioState.ROUTE_WIRED_HEADSET
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.N)
internal data class NougatAudioDeviceInfo(val info: AudioDeviceInfo) : AudioDevice {
    override val androidType = info.type
    /**
     * Bluetooth devices show their product name unless that name equals the phone model, in which
     * case a generic label is used. Every other type uses its type string.
     */
    override val nativeName = when (info.type) {
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> {
            if (info.productName == Build.MODEL) BLUETOOTH_SCO else info.productName.toString()
        }
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> {
            if (info.productName == Build.MODEL) BLUETOOTH_A2DP else info.productName.toString()
        }
        else -> info.deviceTypeString
    }

    override fun toString(): String {
        return info.deviceTypeString
    }

    /**
     * Maps the device type to a CallAudioState route, and USB devices count as wired. Any other
     * type, Bluetooth A2DP included, throws IllegalArgumentException.
     */
    override val telecomConnectionRoute: Int
        get() = when (androidType) {
            AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> ROUTE_EARPIECE
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> ROUTE_BLUETOOTH
            AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> ROUTE_SPEAKER
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_WIRED_HEADSET -> ROUTE_WIRED_HEADSET
            AudioDeviceInfo.TYPE_USB_DEVICE,
            AudioDeviceInfo.TYPE_USB_HEADSET -> ROUTE_WIRED_HEADSET
            else -> throw IllegalArgumentException("Invalid AudioDeviceTypeNumber: $androidType")
        }
}

package com.jaltatia.spaces.platform

import android.media.AudioDeviceInfo
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting

@VisibleForTesting internal const val BLUETOOTH_SCO = "Bluetooth SCO"
@VisibleForTesting internal const val BLUETOOTH_A2DP = "Bluetooth A2DP"

@RequiresApi(Build.VERSION_CODES.O)
private fun AudioDeviceInfo.matchesAddress(it: AudioDeviceInfo) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) address == it.address else true
@VisibleForTesting
@RequiresApi(Build.VERSION_CODES.N)
internal fun AudioDeviceInfo.matches(it: AudioDeviceInfo) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    this == it
} else {
    id == it.id && type == it.type && productName == it.productName &&
            isSink == it.isSink && isSource == it.isSource
}

@VisibleForTesting
internal fun summarizeDevicesArray(devices: Array<AudioDeviceInfo>?): String = devices?.summary() ?: "null"


@RequiresApi(Build.VERSION_CODES.N)
internal fun AudioDeviceInfo.summarizeAudioDeviceInfo(): String =
    with(StringBuilder(128)) {
        // Output is the id, then the type string, or the product name with the type string in
        // parentheses when the name differs from Build.MODEL, then the markers.
        append(id).append(' ')
        if (productName == Build.MODEL) {
            append(getDeviceTypeString())
        } else {
            append(productName).append(" (").append(getDeviceTypeString()).append(')')
        }
        // One space goes before the markers, and only when at least one marker follows.
        if (isSink or isSource) append(' ')
        // This marker shows a sink, the next one a source; a device that is both gets both.
        if (isSink) append("\uD83D\uDD08")
        if (isSource) append("\uD83C\uDFA4")
        toString()
    }

// Readable one-line summaries of device lists
private fun Array<AudioDeviceInfo>.summary() = iterator().summary()
@RequiresApi(Build.VERSION_CODES.N)
private fun Collection<AudioDeviceInfo>.summary() = iterator().summary()

@RequiresApi(Build.VERSION_CODES.N)
private fun Iterator<AudioDeviceInfo>.summary(): String =
    with(StringBuilder(256)) {
        append('[')
        var isFirstItem = true
        for(it in this@summary) {
            // The separator goes before every item but the first, so an empty input gives "[]".
            if (isFirstItem) isFirstItem = false else (append(", "))
            append(it.summarizeAudioDeviceInfo())
        }
        append(']')
        toString()
    }

@RequiresApi(Build.VERSION_CODES.N)
internal val AudioDeviceInfo.isSpeaker: Boolean
    get() = type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
@RequiresApi(Build.VERSION_CODES.N)
internal val AudioDeviceInfo.isEarpiece
    get() = type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
@RequiresApi(Build.VERSION_CODES.N)
internal val AudioDeviceInfo.isBluetoothSco: Boolean get() = type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
@RequiresApi(Build.VERSION_CODES.N)
internal fun AudioDevice.getAsAudioDeviceInfo() = if (this == AUDIO_OFF_DEVICE) null else (this as NougatAudioDeviceInfo).info

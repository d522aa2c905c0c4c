/*
 * Listens for SCO audio state broadcasts, reads the HAL's active device from the AudioManager, and
 * passes the SCO flag and a matching transducer name to a selector. The connected state passes
 * only the Bluetooth SCO handset, Bluetooth SCO headset or wired handset names. Every other state
 * is handled as disconnected and passes only the speaker, RJ9, wired or USB headset names. Names
 * that don't match are only logged.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.util.Log
import java.lang.ref.WeakReference

private const val TAG = "BTScoStateReceiver"

class BTScoStateReceiver(transducerSelector : IVantageTransducerSelector) : BroadcastReceiver() {
    /**
     * The receiver holds the selector weakly and does not keep it alive; once it is collected,
     * get() returns null and every selector call below does nothing.
     */
    var transducerSelectorRef = WeakReference<IVantageTransducerSelector>(transducerSelector)

    override fun onReceive(context: Context?, intent: Intent?) {

        val halActiveDeviceValue : String?
        val halActiveDevice:String?
        val audioManager = TransducerSelector.audioManager

        if ((intent?.action == AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)&&(intent.hasExtra(AudioManager.EXTRA_SCO_AUDIO_STATE))) {

            // Keeps the part after the first '='; if there is no '=', the whole string is kept.
            // For example, "hal_active_device=Speaker,x" becomes "Speaker,x". The value is null
            // when the AudioManager is null.
            halActiveDeviceValue = audioManager?.getParameters("hal_active_device")?.substringAfter('=')
            // Keeps only the first comma-separated entry, so "Speaker,x" becomes "Speaker". This
            // is the value compared against the AUDIO_DEVICE_* strings.
            halActiveDevice = halActiveDeviceValue?.substringBefore(',')

            // The extra's presence is checked above, so -1 only shows up if its value is -1. Any
            // state except CONNECTED, including connecting or error, falls into the disconnected
            // branch.
            when (intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)) {
                AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                    Log.d(TAG, "SCO Audio State changed to connected")
                    Log.d(TAG,"${audioManager?.getParameters("voice_device")} ${audioManager?.getParameters("active_bt_device")} hal_active_device=$halActiveDevice")
                    // The SCO flag is set before the transducer UI in both branches.
                    transducerSelectorRef.get()?.setScoStarted(true)
                    when (halActiveDevice) {
                        AUDIO_DEVICE_BLUETOOTH_SCO_HANDSET, AUDIO_DEVICE_BLUETOOTH_SCO_HEADSET, AUDIO_DEVICE_WIRED_HANDSET -> {
                            transducerSelectorRef.get()?.setTransducerUI(halActiveDevice)
                        }
                        else -> Log.e(TAG,"SCO is connected but halActiveDevice(${halActiveDevice}) is neither ${AUDIO_DEVICE_BLUETOOTH_SCO_HANDSET} nor ${AUDIO_DEVICE_BLUETOOTH_SCO_HEADSET}")
                    }
                }
                else -> {
                    // Reads the same extra again, only so it can be logged.
                    val audioStateExtra = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
                    Log.d(TAG, "SCO Audio State changed to disconnected state=$audioStateExtra")
                    transducerSelectorRef.get()?.setScoStarted(false)
                    when (halActiveDevice) {
                        AUDIO_DEVICE_SPEAKER, AUDIO_DEVICE_RJ9_HEADSET, AUDIO_DEVICE_WIRED_HEADSET, AUDIO_DEVICE_USB_DEVICE_HEADSET -> {
                            transducerSelectorRef.get()?.setTransducerUI(halActiveDevice)
                        }
                        else -> Log.w(TAG,"BTScoStateReceiver: unexpected hal_active_device:${halActiveDevice}")
                    }
                }
            }
        }
    }
}

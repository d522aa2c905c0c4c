/*
 * Reacts to audio devices being plugged in or removed. It syncs the stored record first, then
 * restores the routing that record names, then refreshes the selector's entries and clicks the
 * stored one.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.util.Log

class TransducerDevicesCallback(private val selector: TransducerSelector) : AudioDeviceCallback() {
    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
        Log.d("TransducerSelector", "onAudioDevicesAdded ${addedDevices?.asIterable()?.map { it.type.toString() }?.reduce { acc, s -> "$acc $s" } }")

        selector.adjustVantageConnectAudioDevice(addedDevices, true)

        // An added SCO device means any SCO link the selector counted has ended, so the flag is
        // cleared and the start count lowered by one, but not below zero. Example: a count of 1
        // becomes 0, so the next startBT may start SCO again.
        addedDevices?.any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }?.also {
            if (it) {
                if (selector.isScoStarted()) {
                    Log.d("TransducerSelector", "added device is bt sco so it must be that sco is off")
                    selector.setScoStarted(false)
                }
                TransducerSelector.btStartCounter-=if(TransducerSelector.btStartCounter>0) 1 else 0
            }
        }

        selector.restoreActiveTransducer()

        selector.aggregateSetEnableTransducers(true)

    }

    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
        Log.d("TransducerSelector", "onAudioDevicesRemoved ${removedDevices?.asIterable()?.map { it.type.toString() }?.reduce { acc, s -> "$acc $s" } }")

        selector.adjustVantageConnectAudioDevice(removedDevices, false)

        selector.restoreActiveTransducer()

        selector.aggregateSetEnableTransducers(true)
    }
}

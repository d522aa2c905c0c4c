/*
 * Handles a click on the handset entry and chooses between the Bluetooth handset and the wired
 * one. The Bluetooth route is taken when a headset profile proxy is bound and the hidden profile
 * query reports a J100 handset. It routes to the wireless handset and starts SCO only if no
 * handset audio link exists and SCO is not flagged as started. In every other case Bluetooth is
 * stopped without force and audio goes to the wired handset. Both paths write the device to the
 * record, then set the handset badge and mark the entry selected.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ToggleButton

internal class HandsetClickListener(private val selector: TransducerSelector ) : View.OnClickListener {
    override fun onClick(v: View?) {
        selector.findViewById<ToggleButton>(R.id.transducer_button).isChecked = false

        if(v == selector.currentSelectedTransducer) {
            Log.d("TransducerSelector","containerHandset same transducer skip")
            return
        }

        if(selector.bluetoothHeadsetProfile != null && isConnectedBTHandsetDevice(selector.bluetoothHeadsetProfile!!)) {
            // This checks audio on the device named exactly "Jaltatia Vantage". A missing device,
            // or a missing proxy, counts as no audio link.
            val isAudioSCOOnBTHandset: Boolean = selector.bluetoothHeadsetProfile?.isAudioConnected(selector.bluetoothHeadsetProfile?.connectedDevices?.firstOrNull { device -> "Jaltatia Vantage" == device.name }) == true

            if (!isAudioSCOOnBTHandset) {
                selector.getAudioManager()?.isSpeakerphoneOn = false
                selector.getAudioManager()?.isBluetoothScoOn = true

                // A forced stop is needed only when SCO is running for the BT headset entry, so
                // that link is torn down before SCO is pointed at the handset.
                if (selector.currentSelectedTransducer == selector.findViewById<LinearLayout>(R.id.containerBTHeadset) && selector.isScoStarted()) {
                    selector.stopBT(true)
                }

                selector.getAudioManager()?.setParameters("active_bt_device=WirelessHandset")
                selector.getAudioManager()?.setParameters("voice_device=WirelessHandset")

                selector.getAudioManager()?.isBluetoothScoOn = true
                // Skipping a second start keeps btStartCounter from rising for a link that is
                // already up.
                if (!selector.isScoStarted()) {
                    selector.startBT(selector.getAudioManager())
                } else {
                    Log.d(
                        "TransducerSelector",
                        "skip start SCO because isScoStarted=${selector.isScoStarted()}"
                    )
                }
            } else {
                selector.getAudioManager()?.setParameters("active_bt_device=WirelessHandset")
                selector.getAudioManager()?.setParameters("voice_device=WirelessHandset")
            }
            selector.setVantageConnectAudioDevice("WirelessHandset")
        }
        else {
            // The unforced stop calls stopBluetoothSco only when a start is outstanding or a
            // connected device has audio.
            selector.stopBT(false)
            selector.getAudioManager()?.isSpeakerphoneOn = false
            selector.getAudioManager()?.isBluetoothScoOn = false
            selector.getAudioManager()?.setParameters("voice_device=WiredHandset")
            selector.setVantageConnectAudioDevice("WiredHandset")
        }
        selector.findViewById<ToggleButton>(R.id.selected_transducer).background = selector.context.getDrawable(R.drawable.pc_handset)
        selector.currentSelectedTransducer = v
    }
}

/*
 * Handles a click on the Bluetooth headset entry by routing call audio to the first connected
 * Bluetooth device that is not a Vantage unit. It works through the shared TransducerSelector for
 * views, the audio manager, SCO control and the stored device record. The popup toggle is
 * unchecked first. A click on the entry already selected, or a click while no headset profile
 * proxy is bound, stops there. Otherwise SCO is restarted only when the chosen device has no audio
 * link. The click then updates the badge, the selected entry and the stored record.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.util.Log
import android.view.View
import android.widget.ToggleButton

internal class BluetoothHeadsetClickListener(private val selector: TransducerSelector) : View.OnClickListener {
    override fun onClick(v: View?) {
        selector.findViewById<ToggleButton>(R.id.transducer_button).isChecked = false

        if(v == selector.currentSelectedTransducer) {
            Log.d("TransducerSelector","containerBTHeadset same transducer skip")
            return
        }

        if(selector.bluetoothHeadsetProfile == null) {
            Log.w("TransducerSelector"," click containerBTHeadset: skipping as bluetoothHeadsetProfile is null")
            return
        }

        // Example: connected devices "Jaltatia Vantage 5" and "Headset X" give ("Headset X", its
        // address). With no other device, both halves are null.
        var (btName, macAddress) = selector.bluetoothHeadsetProfile?.connectedDevices?.map {
            Pair(it.name, it.address)
        }?.firstOrNull { it.first?.contains("Jaltatia Vantage") != true }?: Pair<String?, String?>(null, null)

        // This is null when the proxy is gone or no device has that address, and null takes the
        // restart branch below.
        var isAudioSCOOnBTHeadset: Boolean? = selector.bluetoothHeadsetProfile?.isAudioConnected(selector.bluetoothHeadsetProfile?.connectedDevices?.firstOrNull { device -> macAddress == device.address })

        Log.d("TransducerSelector", "found BT name:$btName with mac:$macAddress " +
                "isAudioSCOOnBTHeadset=$isAudioSCOOnBTHeadset")

        if (isAudioSCOOnBTHeadset != true) {
            // SCO routing is turned off and SCO is stopped with force before the new parameters
            // are set, then turned on and started again, so the link comes up on the chosen
            // headset.
            selector.getAudioManager()?.isSpeakerphoneOn = false
            selector.getAudioManager()?.isBluetoothScoOn = false

            // stop and restart BT
            selector.stopBT(true)

            selector.getAudioManager()?.setParameters("voice_device=BluetoothHeadset")
            // prependIndent puts ',' before the address, giving "BluetoothHeadset,<mac>". With no
            // address the value is plain "BluetoothHeadset".
            selector.getAudioManager()?.setParameters("active_bt_device=BluetoothHeadset${
                macAddress?.prependIndent(",") ?: ""}")

            selector.getAudioManager()?.isBluetoothScoOn = true
            selector.startBT(selector.getAudioManager())
        } else {
            selector.getAudioManager()?.setParameters("voice_device=BluetoothHeadset")
            selector.getAudioManager()?.setParameters("active_bt_device=BluetoothHeadset,${macAddress}")
        }
        selector.findViewById<ToggleButton>(R.id.selected_transducer).background = selector.context.getDrawable(R.drawable.pc_bluetooth)

        // The selection is recorded only after routing, so the same-entry check at the top skips
        // later repeat clicks.
        selector.currentSelectedTransducer = v
        selector.setVantageConnectAudioDevice("BluetoothHeadset")
    }
}

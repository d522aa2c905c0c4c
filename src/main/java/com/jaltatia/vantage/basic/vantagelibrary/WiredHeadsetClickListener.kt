/*
 * Handles a click on the wired headset entry, and a click on the entry already selected only
 * unchecks the popup toggle. Otherwise the speakerphone is turned off, Bluetooth is stopped
 * without force and the WiredHeadset voice device is set. The badge is then changed, the entry
 * marked selected and WiredHeadset written to the provider record, in that order.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.util.Log
import android.view.View
import android.widget.ToggleButton

internal class WiredHeadsetClickListener(private val transducerSelector: TransducerSelector) : View.OnClickListener {
    override fun onClick(v: View?) {
        transducerSelector.findViewById<ToggleButton>(R.id.transducer_button).isChecked = false

        if(v == transducerSelector.currentSelectedTransducer) {
            Log.d("TransducerSelector","container35Headset same transducer skip")
            return
        }

        transducerSelector.getAudioManager()?.isSpeakerphoneOn = false
        transducerSelector.stopBT(false)
        transducerSelector.getAudioManager()?.setParameters("voice_device=WiredHeadset")
        transducerSelector.findViewById<ToggleButton>(R.id.selected_transducer).background = transducerSelector.context.getDrawable(R.drawable.pc_35mm)

        transducerSelector.currentSelectedTransducer = v
        transducerSelector.setVantageConnectAudioDevice("WiredHeadset")
    }
}

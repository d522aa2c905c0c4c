/*
 * Handles a click on the RJ9 headset entry, and a click on the entry already selected only
 * unchecks the popup toggle. Otherwise the speakerphone is turned off, Bluetooth is stopped
 * without force and the RJ9Headset voice device is set. The badge, the selection and the stored
 * record follow.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.util.Log
import android.view.View
import android.widget.ToggleButton

internal class RJ9HeadsetClickListener(private val selector: TransducerSelector) : View.OnClickListener {
    override fun onClick(v: View?) {
        selector.findViewById<ToggleButton>(R.id.transducer_button).isChecked = false

        if(v == selector.currentSelectedTransducer) {
            Log.d("TransducerSelector","containerHeadset same transducer skip")
            return
        }

        selector.getAudioManager()?.isSpeakerphoneOn = false
        selector.stopBT(false)
        selector.getAudioManager()?.setParameters("voice_device=RJ9Headset")
        selector.findViewById<ToggleButton>(R.id.selected_transducer).background = selector.context.getDrawable(R.drawable.pc_headset)
        
        selector.currentSelectedTransducer = v
        selector.setVantageConnectAudioDevice("RJ9Headset")
    }
}

/*
 * Handles a click on the speaker entry, and a click on the entry already selected does nothing
 * beyond unchecking the popup toggle. Otherwise SCO routing is turned off before the speakerphone
 * is turned on and Bluetooth stopped without force. Then the Speaker voice device, the badge, the
 * selection and the stored record are set.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.util.Log
import android.view.View
import android.widget.ToggleButton

internal class SpeakerClickListener(private val selector: TransducerSelector) : View.OnClickListener {
    override fun onClick(v: View?) {
        selector.findViewById<ToggleButton>(R.id.transducer_button).isChecked = false

        if(v == selector.currentSelectedTransducer) {
            Log.d("TransducerSelector","containerSpeaker same transducer skip")
            return
        }

        selector.getAudioManager()?.isBluetoothScoOn = false
        selector.getAudioManager()?.isSpeakerphoneOn = true
        selector.stopBT(false)
        selector.getAudioManager()?.setParameters("voice_device=Speaker")
        selector.findViewById<ToggleButton>(R.id.selected_transducer).background = selector.context.getDrawable(R.drawable.pc_off_hook)

        selector.currentSelectedTransducer = v
        selector.setVantageConnectAudioDevice("Speaker")
    }
}

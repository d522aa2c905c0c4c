/*
 * Handles a click on the USB headset entry, and a click on the entry already selected only
 * unchecks the popup toggle. Otherwise the speakerphone is turned off and Bluetooth is stopped
 * without force, so SCO ends only if a start is outstanding or audio is live. Then the UsbHeadset
 * voice device, the badge, the selection and the stored record are set.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.util.Log
import android.view.View
import android.widget.ToggleButton

internal class UsbHeadsetClickListener(private val selector: TransducerSelector) : View.OnClickListener {
    override fun onClick(v: View?) {
        selector.findViewById<ToggleButton>(R.id.transducer_button).isChecked = false

        if(v == selector.currentSelectedTransducer) {
            Log.d("TransducerSelector","containerUsbHeadset same transducer skip")
            return
        }

        selector.getAudioManager()?.isSpeakerphoneOn = false
        selector.stopBT(false)
        selector.getAudioManager()?.setParameters("voice_device=UsbHeadset")
        selector.findViewById<ToggleButton>(R.id.selected_transducer).background = selector.context.getDrawable(R.drawable.pc_usb_headset)

        selector.currentSelectedTransducer = v
        selector.setVantageConnectAudioDevice("UsbHeadset")
    }
}

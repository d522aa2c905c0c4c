/*
 * Renders the audio device choices as a list and turns taps into the chosen device's androidType.
 * buildAudioDeviceModel maps each available device to a row model and marks as selected every
 * device whose androidType matches the active one. The adapter diffs successive lists through
 * AudioDeviceDiffCallback and binds each row.
 */
package com.jaltatia.spaces.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.spaces.R
import android.content.res.Resources
import com.jaltatia.spaces.conference.ui.getIconDrawableForSelectorList
import com.jaltatia.spaces.conference.ui.getLocalizedString
import com.jaltatia.spaces.platform.AudioDevice

class AudioDevicesRecycleAdapter internal constructor(private val audioDeviceListener: (Int) -> Unit) :
    ListAdapter<AudioDeviceModel, AudioDeviceRecycleViewHolder>(AudioDeviceDiffCallback()) {

         override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioDeviceRecycleViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.audio_device_view, parent, false)
        return AudioDeviceRecycleViewHolder(view)
    }

    override fun onBindViewHolder(holder: AudioDeviceRecycleViewHolder, position: Int) {
        val audioDeviceModel = getItem(position)
        holder.bind(audioDeviceModel)
        holder.itemView.run {
            // The click handler captures the model bound at this moment, so a row that is reused
            // for another device reports the new device.
            setOnClickListener { audioDeviceListener(audioDeviceModel.deviceType) }
        }
    }
}

fun buildAudioDeviceModel(availableDevices: List<AudioDevice>, activeAudioDevice: AudioDevice, resources: Resources): List<AudioDeviceModel> {
    // Example: available types 2 and 7 with active type 7 give rows (2, not selected) and (7,
    // selected), in the same order. An empty list gives no rows.
    return availableDevices.map {
        AudioDeviceModel(it.androidType, it.getLocalizedString(resources), it.getIconDrawableForSelectorList(),
                it.androidType == activeAudioDevice.androidType)
    }
}

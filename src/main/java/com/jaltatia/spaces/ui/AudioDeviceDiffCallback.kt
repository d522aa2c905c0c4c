/*
 * Diffs audio device rows: type and name identify a device, and a row is rebound when any field,
 * such as isActive, changes.
 */
package com.jaltatia.spaces.ui

import androidx.recyclerview.widget.DiffUtil

class AudioDeviceDiffCallback : DiffUtil.ItemCallback<AudioDeviceModel>() {

    override fun areItemsTheSame(oldItem: AudioDeviceModel, newItem: AudioDeviceModel): Boolean =
        oldItem.deviceType == newItem.deviceType && oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: AudioDeviceModel, newItem: AudioDeviceModel): Boolean =
        oldItem == newItem
}

/*
 * Holds one audio device row's views, looked up once, and fills them from a model on each bind.
 */
package com.jaltatia.spaces.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R

/**
 * Shows a device's icon and name, and marks the device in use.
 */
class AudioDeviceRecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val name: TextView = itemView.findViewById(R.id.audio_device_name)
    private val selected: View = itemView.findViewById(R.id.selected_check)

    fun bind(model: AudioDeviceModel) {
        name.text = model.name
        // The icon goes on the start side; zeros leave the other sides empty.
        name.setCompoundDrawablesRelativeWithIntrinsicBounds(model.icon, 0, 0, 0)
        // INVISIBLE keeps the check's space, so names stay aligned.
        selected.visibility = if (model.isActive) View.VISIBLE else View.INVISIBLE
    }
}

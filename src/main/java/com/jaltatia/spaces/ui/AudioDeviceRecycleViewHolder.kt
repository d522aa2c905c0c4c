package com.jaltatia.spaces.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.spaces.R

/**
 * Shows a device's icon and name, and marks the device in use.
 */
class AudioDeviceRecycleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val icon: ImageView = itemView.findViewById(R.id.audio_device_icon)
    private val name: TextView = itemView.findViewById(R.id.audio_device_name)
    private val selected: View = itemView.findViewById(R.id.audio_device_selected)

    fun bind(model: AudioDeviceModel) {
        icon.setImageResource(model.icon)
        name.text = model.name
        selected.visibility = if (model.isActive) View.VISIBLE else View.INVISIBLE
        itemView.isSelected = model.isActive
    }
}

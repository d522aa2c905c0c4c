/*
 * Turns a list of display-control models into clickable rows for a RecyclerView and reports each
 * tap back as its control type. Submitted lists are diffed with DisplayControlsDiffCallback, so
 * only changed rows rebind.
 */
package com.jaltatia.spaces.conference.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.jaltatia.spaces.R

class DisplayControlsAdapter(
    private val itemClickedHandler: (DisplayControlType) -> Unit
) : ListAdapter<DisplayControlModel, DisplayControlsItemViewHolder>(DisplayControlsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisplayControlsItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.display_control_view, parent, false)
        return DisplayControlsItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: DisplayControlsItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The listener captures the item bound at this position, and each rebind replaces it; the
        // handler receives only the control type.
        holder.itemView.setOnClickListener { itemClickedHandler.invoke(item.controlType) }
    }

}

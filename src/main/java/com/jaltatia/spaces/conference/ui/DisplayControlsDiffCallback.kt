/*
 * Rows count as the same item when their control types match, and as unchanged when their checked
 * flags match, so a change in the checked flag alone triggers a redraw.
 */
package com.jaltatia.spaces.conference.ui

import androidx.recyclerview.widget.DiffUtil

class DisplayControlsDiffCallback : DiffUtil.ItemCallback<DisplayControlModel>() {

	override fun areItemsTheSame(oldItem: DisplayControlModel, newItem: DisplayControlModel): Boolean {
		return oldItem.controlType == newItem.controlType
	}

	override fun areContentsTheSame(oldItem: DisplayControlModel, newItem: DisplayControlModel): Boolean {
		return oldItem.isChecked == newItem.isChecked
	}
}

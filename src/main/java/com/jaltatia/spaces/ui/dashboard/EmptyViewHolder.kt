package com.jaltatia.spaces.ui.dashboard

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the placeholder row for EmptySpaceModel.
 */
class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // Nothing to bind for an empty item.
    fun bindTo(model: EmptySpaceModel) {}
}

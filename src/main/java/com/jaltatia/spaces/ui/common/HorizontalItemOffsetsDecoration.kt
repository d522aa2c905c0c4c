package com.jaltatia.spaces.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [itemOffset] pixels between neighbouring items of a horizontal list; the first item keeps
 * its start edge.
 */
class HorizontalItemOffsetsDecoration(private val itemOffset: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) {
            outRect.left = itemOffset
        }
    }
}

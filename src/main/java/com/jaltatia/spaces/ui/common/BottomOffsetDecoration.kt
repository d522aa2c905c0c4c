package com.jaltatia.spaces.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [bottomOffset] pixels of room below the last item, so a floating action button does not
 * cover it. Lists call invalidateItemDecorations() after their items change, as the last item may
 * then be another one.
 */
class BottomOffsetDecoration(private val bottomOffset: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position == state.itemCount - 1) {
            outRect.bottom = bottomOffset
        }
    }
}

/*
 * Drags the view by setting its x and y to the finger's raw screen position plus an offset saved
 * on touch-down, clamped inside the parent.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Lets the user drag [view] around inside its parent; touches that its children take don't move it.
 */
internal class OnDragTouchListener(private val view: View) : View.OnTouchListener {
    private var dX = 0f
    private var dY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // This offset keeps the view from jumping under the finger on the first move.
                dX = view.x - event.rawX
                dY = view.y - event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val parent = view.parent as? View
                var x = event.rawX + dX
                var y = event.rawY + dY
                if (parent != null) {
                    // With a parent 1000 wide and a view 200 wide, x stays in 0..800; a view wider
                    // than its parent is pinned to 0.
                    x = x.coerceIn(0f, (parent.width - view.width).coerceAtLeast(0).toFloat())
                    y = y.coerceIn(0f, (parent.height - view.height).coerceAtLeast(0).toFloat())
                }
                view.x = x
                view.y = y
            }
            else -> return false
        }
        return true
    }
}

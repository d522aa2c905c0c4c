/*
 * Makes a RelativeLayout that consumes every touch it receives; touches its own RelativeLayout
 * handling leaves unhandled go to a private MotionHandler, whose onClick callback is read and set
 * through onClickHandler.
 */
package com.jaltatia.spaces.conference.ui

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

import util.Callback1P

class RelativeLayoutOpaque @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val motionHandler = MotionHandler()

    var onClickHandler: Callback1P<PointF>?
        get() = motionHandler.onClick
        set(handler) {
            motionHandler.onClick = handler
        }

    /**
     * Returning true on both branches keeps the rest of the gesture coming to this view and away
     * from views beneath it.
     */
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        val handled = super.onTouchEvent(motionEvent)
        return if (handled) {
            true
        } else {
            motionHandler.onTouchEvent(motionEvent)
            true
        }
    }
}

/*
 * Records when a touch goes down over linked text. On release, it passes the event to the standard
 * link handling only if the press was shorter than the long-press timeout, so lifting a finger
 * after a long press opens no link.
 */
package com.jaltatia.android.spaces.utilities

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView

/**
 * This class extends the LinkMovementMethod to override default behaviour and prevent links
 * from being clicked on long press.
 *
 * @see LinkMovementMethod
 */
class MyLinkMovementMethod : LinkMovementMethod() {

    /**
     * Set on each down event and read on the following up event to measure how long the press
     * lasted.
     */
    private var actionDownStartTime: Long = 0

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                actionDownStartTime = System.currentTimeMillis()
                super.onTouchEvent(widget, buffer, event)
            }
            MotionEvent.ACTION_UP -> {
                val longClickDuration = System.currentTimeMillis() - actionDownStartTime
                // Example: with a 500 ms timeout, a 300 ms press is passed through, while a 700 ms
                // press returns false and no link is clicked.
                if (longClickDuration < ViewConfiguration.getLongPressTimeout()) {
                    super.onTouchEvent(widget, buffer, event)
                } else {
                    false
                }
            }
            else -> super.onTouchEvent(widget, buffer, event)
        }
    }
}

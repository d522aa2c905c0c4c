/*
 * Chat-list smooth scroller that aligns targets to the end at a fixed speed.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class ChatSmoothScroller(context: Context): LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_END

    /**
     * The speed is 350 ms per inch, so at 440 dpi each pixel takes about 0.8 ms.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = 350f / displayMetrics.densityDpi
}

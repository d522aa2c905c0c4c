package com.jaltatia.spaces.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import kotlin.math.min

/** Should be used for making view visible instead of direct [View.isVisible] for instance. */
fun View.setVisibleAtFront() {
    isVisible = true
    bringToFront()
}

/**
 * Resize view to the largest size with the input aspect ratio that fits inside the parent view bounds.
 *
 * @param width input view width.
 * @param height input view height.
 * @return - true if resize happened, false if there is no parent or the size was already set
 */
fun View.scaleUpInsideParent(width: Int, height: Int): Boolean {
    if (parent == null) return false
    // Bounds come from the parent's current measured size, so before layout they are zero.
    val boundsWidth = (parent as View).width.toDouble()
    val boundsHeight = (parent as View).height.toDouble()
    return scaleToBounds(
        boundsWidth = boundsWidth.toInt(),
        boundsHeight = boundsHeight.toInt(),
        width = width,
        height = height
    )
}

/**
 * @see scaleUpInsideParent
 */
fun View.scaleToBounds(boundsWidth: Int, boundsHeight: Int, width: Int, height: Int): Boolean {
    // The smaller ratio keeps the aspect ratio and scales down as well as up: bounds 1080x1920 and
    // input 640x480 give min(1.6875, 4.0) = 1.6875, so 1080x810.
    val scale = min(
        boundsWidth.toDouble() / width.toDouble(),
        boundsHeight.toDouble() / height.toDouble()
    )

    return resize(
        width = (width * scale).toInt(),
        height = (height * scale).toInt()
    )
}

/**
 * changes view width size and height
 *
 * @param width
 * @param height
 * @return - true if resize happened, false if layout parameters had such size already
 */
fun View.resize(width: Int, height: Int): Boolean {
    val layoutParams = layoutParams
    // Skipping setLayoutParams when nothing changed avoids a needless layout pass; the return
    // value tells the caller which case happened.
    if (layoutParams.width == width && layoutParams.height == height) {
        return false
    }
    layoutParams.width = width
    layoutParams.height = height
    setLayoutParams(layoutParams)
    return true
}

/**
 * Applies shadow to [TextView]
 */
fun TextView.applyShadow() {
    // Offsets and radius are in dp: at density 3 the shadow is shifted 6px right and down with a
    // 9px blur.
    val density = resources.displayMetrics.density
    val dy = density * 2
    val dx = density * 2
    setShadowLayer(
        density * 3,
        dx,
        dy,
        Color.DKGRAY
    )
}

/**
 * Size bits compare as ordered values, so both large and xlarge screens count.
 */
fun Context.isLargeScreen() =
    (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

/**
 * Based on device's orientation or screen size sets specific soft input mode, keeping the state bits.
 * On large screens SOFT_INPUT_ADJUST_RESIZE is used.
 * Otherwise SOFT_INPUT_ADJUST_PAN is used in landscape and SOFT_INPUT_ADJUST_RESIZE in portrait.
 */
fun Activity.setupSoftInputMode(config: Configuration?) {
    val softInputMode = window.attributes.softInputMode
    // Only the state bits of the current mode survive; the adjust bits are always replaced.
    window.setSoftInputMode(
        softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE
                or
                if (isLargeScreen())
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                else if ((config ?: resources.configuration).orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                } else {
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                }
    )
}

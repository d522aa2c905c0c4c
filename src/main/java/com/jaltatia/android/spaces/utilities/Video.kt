/*
 * Derives resolution and orientation values from a context's display metrics and configuration.
 */
package com.jaltatia.android.spaces.utilities

import android.content.Context
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import com.jaltatia.android.spaces.utilities.VideoOrientation.LANDSCAPE
import com.jaltatia.android.spaces.utilities.VideoOrientation.PORTRAIT

/**
 * The larger dimension always becomes the width, so (1080, 1920) gives 1920×1080.
 */
fun createTargetResolution(a: Int, b: Int) =
        if (a > b) VideoResolution(a, b) else VideoResolution(b, a)

val Context.displayResolution: VideoResolution
    get() = resources.displayMetrics.let { createTargetResolution(it.widthPixels, it.heightPixels) }

val VideoOrientation.inverse: VideoOrientation
    get() = when (this) {
        VideoOrientation.PORTRAIT -> LANDSCAPE
        LANDSCAPE -> PORTRAIT
    }

/**
 * Get display orientation of this context.
 */
val Context.displayOrientation: VideoOrientation get() = resources.configuration.displayOrientation

/**
 * Any orientation other than landscape, including an undefined one, is treated as PORTRAIT.
 */
val Configuration.displayOrientation: VideoOrientation get() =
    if (orientation == ORIENTATION_LANDSCAPE) LANDSCAPE else PORTRAIT

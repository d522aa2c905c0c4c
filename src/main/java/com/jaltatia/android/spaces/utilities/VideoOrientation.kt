package com.jaltatia.android.spaces.utilities

/**
 * Video orientation
 */
enum class VideoOrientation {
    /**
     * Portrait orientation.
     */
    PORTRAIT,

    /**
     * Landscape orientation.
     */
    LANDSCAPE
}

package com.jaltatia.android.spaces.utilities

/**
 * Video resolution
 *
 * @param width frame width
 * @param height frame height
 */
data class VideoResolution(val width: Int, val height: Int) : Comparable<VideoResolution> {

    /**
     * Get string representation with × separating the width and the height.
     */
    override fun toString(): String = "$width\u00d7$height"

    /**
     * Compare this video resolution to another based on height.
     */
    override fun compareTo(other: VideoResolution): Int = height - other.height

    /**
     * Get string representation with x separating the width and height.
     * The string representation is formatted based on the provided orientation.
     *
     * @param orientation video orientation which determines width/height ordering
     *
     * @return string representation
     */
    fun asString(orientation: VideoOrientation): String =
            when (orientation) {
                // Landscape keeps the stored order, e.g. 1920x1080, with an ASCII x unlike
                // toString.
                VideoOrientation.LANDSCAPE -> "${width}x$height"
                // Portrait swaps the values, so a stored 1920×1080 prints as 1080x1920.
                VideoOrientation.PORTRAIT -> "${height}x$width"
            }
}

/*
 * Holds a parsed frame start with its type, size and timestamp; toString prints the dimensions
 * only for key frames.
 */
package io.zang.spaces.wcs

import java.util.Date

internal data class ScreenSharingFrameStart(
    val type: FrameType,
    val width: Short,
    val height: Short,
    val timestamp: Date
) : ScreenSharingFrameEvent() {

    override fun toString(): String =
        "ScreenSharingFrameStart(${if (type == FrameType.KEY_FRAME) "key" else "intra"}" +
            "${if (type == FrameType.KEY_FRAME) " $width×$height" else ""} $timestamp)"
}

/*
 * Holds one parsed image block of a screen sharing frame with its size, position and payload;
 * toString leaves out the raw bytes.
 */
package io.zang.spaces.wcs

import okio.ByteString

internal data class ScreenSharingFrameBlock(
    val width: Short,
    val height: Short,
    val x: Short,
    val y: Short,
    val imageType: FrameImageType,
    val imageContentLength: Int,
    val blocksQueueSize: Int,
    val imageData: ByteString
) : ScreenSharingFrameEvent() {

    override fun toString(): String =
        "ScreenSharingFrameBlock($width×$height ($x,$y) $imageType $imageContentLength bytes)"
}

/*
 * Groups one frame's start tag, its block tags and the shared end tag. The start tag is stamped
 * with the current time when the frame is created.
 */
package com.jaltatia.android.spaces.wcs

class WcsScreenSharingFrame(
        frameType: FrameType,
        val width: Short,
        val height: Short
) {
        val screenSharingFrameStartTag = WcsScreenSharingFrameStartTag(frameType, width, height, timestamp = System.currentTimeMillis())
        val screenSharingFrameBlockTags: MutableList<WcsScreenSharingFrameBlockTag> = mutableListOf()
        val screenSharingFrameEndTag = WcsScreenSharingFrameEndTag

        fun getSizeBytes(): Int {
                // For example, one block with a 100-byte image adds 18 + 100 = 118 bytes, and the
                // end tag adds 1.
                return screenSharingFrameStartTag.sizeBytes + screenSharingFrameEndTag.sizeBytes + screenSharingFrameBlockTags.sumBy { it.sizeBytes }
        }
}

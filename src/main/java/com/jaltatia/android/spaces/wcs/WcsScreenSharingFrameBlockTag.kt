package com.jaltatia.android.spaces.wcs

import com.google.common.primitives.Ints
import com.google.common.primitives.Shorts
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Single block in the WCS frame that contains the block tag and encoded image data.
 *
 * @property width: the width of the block in pixels.
 * @property height: the height of the block in pixels.
 * @property x: the horizontal position of the block (in pixels).
 * @property y: the vertical position of the block (in pixels).
 * @property imageType: the block image type.
 * @property imageContentLength: size of imageData parameter in bytes.
 * @property blocksQueueSize: how many image blocks (screen_sharing_frame_block_tag) remain in the queue.
 * @property imageData: Encoded image.
 */
data class WcsScreenSharingFrameBlockTag(
        val width: Short,
        val height: Short,
        val x: Short,
        val y: Short,
        val imageType: FrameImageType,
        val imageContentLength: Int,
        val blocksQueueSize: Int,
        val imageData: ByteString
) : WcsScreenSharingFrameTag(FrameTagType.BLOCK_TAG) {

    /**
     * 18 header bytes plus the payload. A 1000-byte image gives 1018.
     */
    override val sizeBytes: Int =
            /* Block tag (1 B) */ 1 +
                    /* The block width (2 B) */ 2 +
                    /* The block height (2 B) */ 2 +
                    /* The block horizontal location (2 B) */ 2 +
                    /* The block vertical location (2 B) */ 2 +
                    /* Image type (1 B) */ 1 +
                    /* Image content length (4 B) @see imageContentLength */ 4 +
                    /* Block queue size (4 B) @see blocksQueueSize */ 4 +
                    /* The image itself imageContentLength B */ imageContentLength


    /**
     * Layout is tag at 0, width 1, height 3, x 5, y 7, image type 9, length 10, queue size 14 and
     * image from 18. All multi-byte values are big-endian, as the parser reads them.
     */
    override fun encode(): ByteString {
        val encoded = ByteArray(sizeBytes)
        encoded[0] = frameTagType.binaryValue
        encoded.add(1, Shorts.toByteArray(width))
        encoded.add(3, Shorts.toByteArray(height))
        encoded.add(5, Shorts.toByteArray(x))
        encoded.add(7, Shorts.toByteArray(y))
        encoded[9] = imageType.binaryValue
        encoded.add(10, Ints.toByteArray(imageContentLength))
        encoded.add(14, Ints.toByteArray(blocksQueueSize))
        // Relies on imageData.size equal to imageContentLength. A longer payload overruns the
        // array, and a shorter one leaves zero bytes at the end.
        encoded.add(18, imageData.toByteArray())
        return encoded.toByteString()
    }

    override fun toString(): String {
        return "ScreenSharingFrameBlock($width×$height ($x,$y) $imageType $imageContentLength bytes)"
    }
}

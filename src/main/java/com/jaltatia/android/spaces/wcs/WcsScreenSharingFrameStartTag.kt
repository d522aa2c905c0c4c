/*
 * Serializes the header that opens one screen-sharing frame into a fixed 14-byte record, and
 * renders it as short text for logs.
 */
package com.jaltatia.android.spaces.wcs

import com.google.common.primitives.Longs
import com.google.common.primitives.Shorts
import okio.ByteString
import okio.ByteString.Companion.toByteString

data class WcsScreenSharingFrameStartTag(val frameType: FrameType, val width: Short, val height: Short, val timestamp: Long) :
    WcsScreenSharingFrameTag(FrameTagType.START_TAG) {

    /**
     * 1 tag-type byte + 1 frame-type byte + 2 width + 2 height + 8 timestamp = 14.
     */
    override val sizeBytes: Int = 14

    override fun encode(): ByteString {
        val bytes = ByteArray(size = sizeBytes)
        bytes[0] = frameTagType.binaryValue
        bytes[1] = frameType.binaryValue
        // Guava produces big-endian bytes, placed at offsets 2, 4 and 6 for width, height and
        // timestamp.
        bytes.add(
            shiftBy = 2,
            value = Shorts.toByteArray(width)
        )
        bytes.add(
            shiftBy = 4,
            value = Shorts.toByteArray(height)
        )
        bytes.add(
            shiftBy = 6,
            value = Longs.toByteArray(timestamp)
        )
        return bytes.toByteString()
    }

    override fun toString(): String {
        val frameTypeString = "${if (frameType == FrameType.KEY_FRAME) "key" else "intra"}"
        // Dimensions are printed only for key frames; every other frame type is labelled intra.
        val size = "${if (frameType == FrameType.KEY_FRAME) " ${width}×$height" else ""}"
        return "ScreenSharingFrameStart($frameTypeString$size $timestamp)"
    }
}

/*
 * Singleton end-of-frame marker that encodes to just the END_TAG byte, which matches its 1-byte
 * size. The parser returns this same object.
 */
package com.jaltatia.android.spaces.wcs

import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * A frame end tag.
 */
object WcsScreenSharingFrameEndTag : WcsScreenSharingFrameTag(FrameTagType.END_TAG) {

    override val sizeBytes: Int =
            /* Frame end tag (1 B) */ 1

    override fun encode(): ByteString {
        return byteArrayOf(frameTagType.binaryValue).toByteString()
    }

    override fun toString(): String {
        return "ScreenSharingFrameEnd"
    }
}

package com.jaltatia.android.spaces.wcs

import okio.ByteString

/**
 * In the start tag, encode() returns exactly sizeBytes bytes.
 */
abstract class WcsScreenSharingFrameTag(val frameTagType: FrameTagType) {

    /**
     * Encode frame tag into bytes
     */
    abstract fun encode(): ByteString

    /**
     * size of an encoded frame tag
     */
    abstract val sizeBytes: Int
}

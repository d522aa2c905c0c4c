package com.jaltatia.android.spaces.wcs

import okio.ByteString

/**
 * WCS frame tag containing the server's mouse cursor position and a timestamp.
 *
 * @property x: the horizontal position of the cursor.
 * @property y: the vertical position of the cursor.
 * @property timestamp: the timestamp of the cursor position.
 */
data class WcsScreenSharingCursorTag(val x: Short, val y: Short, val timestamp: Long) :
        WcsScreenSharingFrameTag(FrameTagType.CURSOR_TAG) {

    /**
     * Fixed 13 bytes: 1 + 2 + 2 + 8.
     */
    override val sizeBytes: Int =
            /* Cursor tag (1 B) */ 1 +
                    /* The cursor horizontal location (2 B) */ 2 +
                    /* The cursor vertical location (2 B) */ 2 +
                    /* The timestamp (8 B) */ 8

    /**
     * Cursor tags are only parsed from incoming data. Encoding one always throws.
     */
    override fun encode(): ByteString {
        throw UnsupportedOperationException("Client does not support sending a cursor")
    }

    override fun toString(): String {
        return "ScreenSharingCursorTag((${x},${y}) $timestamp)"
    }

}

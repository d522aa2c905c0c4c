/*
 * Pairs each frame tag kind with its single-byte binaryValue code, 0 to 3.
 */
package com.jaltatia.android.spaces.wcs

enum class FrameTagType(val binaryValue: Byte) {
    START_TAG(0x00),
    BLOCK_TAG(0x01),
    CURSOR_TAG(0x02),
    END_TAG(0x03)
}

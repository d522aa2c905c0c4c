/*
 * Pairs each frame kind with its byte code: intra is 0 and key is 1.
 */
package com.jaltatia.android.spaces.wcs

enum class FrameType(val binaryValue: Byte) {
    INTRA_FRAME(0x00),
    KEY_FRAME(0x01)
}

/*
 * Pairs each frame image format with its single-byte binaryValue code.
 */
package com.jaltatia.android.spaces.wcs

enum class FrameImageType(val binaryValue: Byte) {
    JPG(0x00),
    PNG(0x01)
}

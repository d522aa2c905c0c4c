/*
 * Distinguishes key frames from intra frames in a two-value enum.
 */
package io.zang.spaces.wcs

enum class FrameType {
    KEY_FRAME,
    INTRA_FRAME
}

/*
 * Suspend callbacks for composing an image: frame starts (a keyframe with a size, or an
 * intraframe), cursor position, positioned data and frame end.
 */
package com.jaltatia.android.spaces.utilities

import okio.ByteString

interface ImageCompositor {
    suspend fun onKeyframe(width: Int, height: Int)
    suspend fun onIntraframe()
    suspend fun onCursorPosition(x: Int, y: Int)
    suspend fun onFrameData(x: Int, y: Int, data: ByteString)
    suspend fun onFrameEnd()
}

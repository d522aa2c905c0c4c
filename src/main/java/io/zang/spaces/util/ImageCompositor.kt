/*
 * Receives frame data by position, with frame-end, intraframe and keyframe signals.
 */
package io.zang.spaces.util

import okio.ByteString

interface ImageCompositor {
    fun onFrameData(x: Int, y: Int, data: ByteString)
    fun onFrameEnd()
    fun onIntraframe()
    fun onKeyframe(width: Int, height: Int)
}

/*
 * A WebRTC surface renderer that, for every frame, calls scaleUpInsideParent on the UI thread with
 * the frame's rotated width and height, then renders the frame as usual.
 */
package io.zang.spaces.util

import android.content.Context
import android.util.AttributeSet
import com.jaltatia.spaces.util.runOnUiThread
import com.jaltatia.spaces.util.scaleUpInsideParent
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame

class AutoSizingSurfaceViewRenderer(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceViewRenderer(context, attrs) {
    override fun onFrame(frame: VideoFrame) {
        runOnUiThread {
            this@AutoSizingSurfaceViewRenderer.scaleUpInsideParent(frame.rotatedWidth, frame.rotatedHeight)
        }
        super.onFrame(frame)
    }
}

/*
 * Places text rather than drawing a shape: an up inside the image passes that coordinate and the
 * fixed size to the listener. The listener can be null and can be replaced later by
 * WhiteboardView. A cancel sets a flag so that the next up does nothing and returns false. The
 * flag is then reset, so only that one up is lost.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.view

import android.graphics.Matrix
import android.util.SizeF
import com.jaltatia.android.spaces.screenshare.Coordinate

internal class TextWhiteboardModeHandler(
    private val size: Int,
    override var color: Int,
    var whiteboardTextDrawingPositionListener: WhiteboardTextDrawingPositionListener?,
    appliedMatrix: () -> Matrix,
    imageSize: () -> SizeF
) : AbstractWhiteboardViewModeHandler(appliedMatrix, imageSize) {

    private var canceled: Boolean = false

    override fun handleActionDown(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        //NO-OP
        if(insideImageBounds) {
            return true
        }
        return false
    }

    override fun handleActionMove(coordinate: Coordinate): Boolean {
        //NO-OP
        return true
    }

    override fun handleActionUp(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        canceled.let {
            if (it) {
                canceled = false
                return false
            }

            if (insideImageBounds) {
                whiteboardTextDrawingPositionListener?.onWhiteboardTextPosition(coordinate, size)
                return true
            } else {
                return false
            }
        }
    }

    override fun cancelCurrentDrawing() {
        canceled = true
    }
}

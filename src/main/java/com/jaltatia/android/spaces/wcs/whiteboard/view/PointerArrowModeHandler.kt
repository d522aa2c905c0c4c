package com.jaltatia.android.spaces.wcs.whiteboard.view

import android.graphics.Color
import android.graphics.Matrix
import android.util.SizeF
import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.screenshare.WhiteboardDrawListener
import com.jaltatia.android.spaces.screenshare.getAsRgbColor
import com.jaltatia.android.spaces.utilities.copyOnWriteArrayListOf
import com.jaltatia.android.spaces.wcs.whiteboard.shapes.LinesShape

internal class PointerArrowModeHandler(
    override var color: Int,
    private val whiteboardDrawListener: WhiteboardDrawListener,
    appliedMatrix: () -> Matrix,
    imageSize: () -> SizeF
) : AbstractWhiteboardViewModeHandler(appliedMatrix, imageSize) {

    private var canceled = false

    override fun handleActionDown(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        /*
         * NO-OP.
         *
         * NOTE: The arrow is created on the pointed location when the pointer
         * goes up of the screen, not when the finger touches the screen.
         */
        if (insideImageBounds) {
            return true
        }
        return false
    }

    override fun handleActionMove(coordinate: Coordinate): Boolean {
        /*
         * NO-OP.
         *
         * NOTE: The arrow is created on the pointed location when the pointer
         * goes up of the screen, not while the finger moves across it.
         */
        return true
    }

    override fun handleActionUp(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        // A cancel during the gesture suppresses exactly one up event, then the flag resets so the
        // next tap draws again.
        canceled.let {
            if (it) {
                canceled = false
                return false
            }

            if (insideImageBounds) {
                // Tip is the touch point; the shaft is a 32 by 20 box up-left of it. For a touch
                // at (100,100): (90,90), (58,90), (58,110), (90,110), closing back at (100,100).
                val connectionL = Coordinate(coordinate.x - 10f, coordinate.y - 10f)
                val shaft1 = Coordinate(connectionL.x - 32f, connectionL.y)
                val shaft2 = Coordinate(shaft1.x, shaft1.y + 20f)
                val shaft3 = Coordinate(shaft2.x + 32f, shaft2.y)

                // Maps alpha 0..255 to 0..100 with integer division, e.g. 128 becomes 50.
                val shape = LinesShape(alpha = Color.alpha(color) * 100 / 255,
                        color = color.getAsRgbColor(),
                        strokeWidth = 0,
                        coordinates = copyOnWriteArrayListOf(coordinate, connectionL, shaft1, shaft2, shaft3, coordinate),
                        freeFormInProgress = false,
                        isLocal = true)

                // No intermediate updates, so the shape is announced and committed in one step.
                whiteboardDrawListener.onWhiteboardShapeCreated(shape)
                whiteboardDrawListener.commitNewWhiteboardShape(shape)
                return true
            }

            return false
        }
    }

    override fun cancelCurrentDrawing() {
        canceled = true
    }
}

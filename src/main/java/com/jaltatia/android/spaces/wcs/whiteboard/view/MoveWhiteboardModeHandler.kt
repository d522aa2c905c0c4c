/*
 * Drags an existing shape. Touch-down inside the image asks the listener for the shape under the
 * finger and records both the tap point and that shape's current position offset. Each move and
 * the release recompute the offset from those two recorded values and report the update. The
 * release also commits the move with the shape id, the final offset and the release point.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.view

import android.graphics.Matrix
import android.util.SizeF

import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.screenshare.Shape
import com.jaltatia.android.spaces.screenshare.WhiteboardDrawListener

internal class MoveWhiteboardModeHandler(
    private val whiteboardDrawListener: WhiteboardDrawListener,
    appliedMatrix: () -> Matrix,
    imageSize: () -> SizeF
) : AbstractWhiteboardViewModeHandler(appliedMatrix, imageSize) {

    override var color: Int = 0
    private var shapeToMove: Shape? = null
    private var initialOffset: Coordinate? = null
    private var initialTap: Coordinate? = null

    override fun handleActionDown(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        if (insideImageBounds) {
            val shape = whiteboardDrawListener.getShapeInCoordinate(coordinate)?.also {
                initialTap = coordinate
                initialOffset = it.positionOffset
            }

            shapeToMove = shape
        }

        return insideImageBounds
    }

    override fun handleActionMove(coordinate: Coordinate): Boolean {
        val shape = shapeToMove ?: return false
        shape.updatePositionOffset(coordinate)
        return true
    }

    override fun handleActionUp(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        val shape = shapeToMove ?: return false
        shape.updatePositionOffset(coordinate)
        initialTap = null
        initialOffset = null
        whiteboardDrawListener.commitWhiteboardShapeMove(shape.shapeId, shape.positionOffset, coordinate)
        return true
    }

    override fun cancelCurrentDrawing() {
        shapeToMove = null
        initialOffset = null
    }

    private fun Shape.updatePositionOffset(newPosition: Coordinate) {
        val initialTapCopy = initialTap
        if (initialTapCopy != null) {
            // The offset is derived from the values captured at touch-down rather than accumulated
            // per move, e.g. a shape at offset (10, 0) tapped at (50, 50) and dragged to (60, 45)
            // gets offset (10, 0) + (10, -5) = (20, -5).
            this.positionOffset = initialOffset!! + (newPosition - initialTapCopy)
            whiteboardDrawListener.onWhiteboardShapeUpdated(this)
        }
    }
}

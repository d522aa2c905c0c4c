/*
 * Erases a single shape through a tap-and-release gesture. Touch-down inside the image looks up
 * the shape under the finger through the listener and remembers it. On release, the delete is
 * committed only if the listener reports a shape with the same id under the release point. Moves
 * are reported as handled while a shape is remembered, and a cancel from the base class forgets
 * it.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.view

import android.graphics.Matrix
import android.util.SizeF

import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.screenshare.Shape
import com.jaltatia.android.spaces.screenshare.WhiteboardDrawListener

internal class EraseWhiteboardModeHandler(
    private val whiteboardDrawListener: WhiteboardDrawListener,
    appliedMatrix: () -> Matrix,
    imageSize: () -> SizeF
) : AbstractWhiteboardViewModeHandler(appliedMatrix, imageSize) {

    override var color: Int = 0
    private var shapeToDelete: Shape? = null

    override fun handleActionDown(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        if (insideImageBounds) {
            shapeToDelete = whiteboardDrawListener.getShapeInCoordinate(coordinate)
        }

        // The touch-down is claimed whenever it lands inside the image, even when no shape is
        // found there.
        return insideImageBounds
    }

    override fun handleActionMove(coordinate: Coordinate): Boolean {
        return shapeToDelete != null
    }

    override fun handleActionUp(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        val shapeToDelete = shapeToDelete ?: return false
        val shapeIdAtActionDown = shapeToDelete.shapeId
        val shapeAtActionUp = whiteboardDrawListener.getShapeInCoordinate(coordinate)
        val consumed = if (shapeIdAtActionDown == shapeAtActionUp?.shapeId) {
            whiteboardDrawListener.commitWhiteboardShapeDelete(shapeToDelete.shapeId, coordinate)
            this.shapeToDelete = null
            true
        } else {
            false
        }

        return consumed
    }

    override fun cancelCurrentDrawing() {
        shapeToDelete = null
    }
}

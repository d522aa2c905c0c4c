/*
 * Draws an oval defined by two points. Touch-down inside the image creates a local OvalShape with
 * both points at the down position and announces it. Each move sets point2 to the current finger
 * position and reports an update, and release sets point2 once more and commits the shape, while
 * point1 stays at the touch-down position. A cancel from the base class drops the uncommitted
 * local shape.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.view

import android.graphics.Color
import android.graphics.Matrix
import android.util.SizeF

import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.screenshare.WhiteboardDrawListener
import com.jaltatia.android.spaces.screenshare.getAsRgbColor
import com.jaltatia.android.spaces.wcs.whiteboard.shapes.OvalShape

internal class OvalWhiteboardModeHandler(
    private val strokeWidth: Int,
    override var color: Int,
    private val whiteboardDrawListener: WhiteboardDrawListener,
    appliedMatrix: () -> Matrix,
    imageSize: () -> SizeF
) : AbstractWhiteboardViewModeHandler(appliedMatrix, imageSize) {

    private var currentShape: OvalShape? = null

    override fun handleActionDown(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        return if (insideImageBounds) {
            // Same alpha scaling as the other drawing modes: the 0–255 channel becomes 0–100 by
            // integer division, e.g. 64 gives 6400 / 255 = 25.
            val alpha = Color.alpha(color) * 100 / 255
            val shape = OvalShape(
                alpha = alpha,
                color = color.getAsRgbColor(),
                strokeWidth = strokeWidth,
                point1 = coordinate,
                point2 = coordinate,
                isLocal = true // it will get committed later on, on ACTION_UP
            )

            currentShape = shape
            whiteboardDrawListener.onWhiteboardShapeCreated(shape)
            true
        } else {
            false
        }
    }

    override fun handleActionMove(coordinate: Coordinate): Boolean {
        val shape = currentShape ?: return false
        shape.replaceLastPoint(coordinate)
        return true
    }

    /**
     * Coordinates reaching here are coerced into the image bounds by the base class, so a release
     * outside the image still commits, with point2 clamped into the image.
     */
    override fun handleActionUp(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        val shape = currentShape ?: return false
        shape.replaceLastPoint(coordinate)
        whiteboardDrawListener.commitNewWhiteboardShape(shape)
        currentShape = null
        return true
    }

    override fun cancelCurrentDrawing() {
        currentShape?.let {
            whiteboardDrawListener.dropLocalShape(it)
            currentShape = null
        }
    }

    private fun OvalShape.replaceLastPoint(newCoordinate: Coordinate) {
        point2 = newCoordinate
        whiteboardDrawListener.onWhiteboardShapeUpdated(this)
    }
}

/*
 * Draws a straight two-point line. Touch-down inside the image creates a local LinesShape holding
 * the down point and announces it through the listener. Each move replaces the shape's second
 * point with the current finger position and reports an update, and release sets the final point
 * and commits the shape. A cancel from the base class drops the uncommitted local shape, and moves
 * or releases with no shape in progress return false.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.view

import android.graphics.Color
import android.graphics.Matrix
import android.util.SizeF

import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.screenshare.WhiteboardDrawListener
import com.jaltatia.android.spaces.screenshare.getAsRgbColor
import com.jaltatia.android.spaces.utilities.copyOnWriteArrayListOf
import com.jaltatia.android.spaces.wcs.whiteboard.shapes.LinesShape

internal class LineWhiteboardModeHandler(
    private val strokeWidth: Int,
    override var color: Int,
    private val whiteboardDrawListener: WhiteboardDrawListener,
    appliedMatrix: () -> Matrix,
    imageSize: () -> SizeF
) : AbstractWhiteboardViewModeHandler(appliedMatrix, imageSize) {

    private var currentShape: LinesShape? = null

    override fun handleActionDown(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        return if (insideImageBounds) {
            // Scales the 0–255 alpha channel to 0–100 with integer division, so 255 gives 100 and
            // 128 gives 12800 / 255 = 50.
            val alpha = Color.alpha(color) * 100 / 255
            val shape = LinesShape(
                alpha = alpha,
                color = color.getAsRgbColor(),
                strokeWidth = strokeWidth,
                coordinates = copyOnWriteArrayListOf(coordinate),
                freeFormInProgress = false,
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
        shape.replaceLastCoordinate(coordinate)
        return true
    }

    override fun handleActionUp(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        val shape = currentShape ?: return false
        shape.replaceLastCoordinate(coordinate)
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

    /**
     * Rebuilds the list as the first point followed by newCoordinate, so the shape holds exactly
     * two points after every call, whether it held one point (first move) or two.
     */
    private fun LinesShape.replaceLastCoordinate(newCoordinate: Coordinate) {
        val firstCoordinate = this.coordinates.first()
        this.coordinates.clear()
        this.coordinates.add(firstCoordinate)
        this.coordinates.add(newCoordinate)
        whiteboardDrawListener.onWhiteboardShapeUpdated(this)
    }
}

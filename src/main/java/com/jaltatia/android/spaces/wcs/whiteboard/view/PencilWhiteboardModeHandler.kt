/*
 * Draws a freehand stroke. Touch-down inside the image creates a local LinesShape starting at the
 * down point and announces it. Moves append points that are far enough from the last kept point,
 * and release appends the final point, reports the update and commits the shape. A cancel from the
 * base class drops the uncommitted stroke, and moves or releases with no stroke in progress return
 * false.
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

internal class PencilWhiteboardModeHandler(
    private val strokeWidth: Int,
    override var color: Int,
    private val whiteboardDrawListener: WhiteboardDrawListener,
    appliedMatrix: () -> Matrix,
    imageSize: () -> SizeF
) : AbstractWhiteboardViewModeHandler(appliedMatrix, imageSize) {

    private var currentShape: LinesShape? = null

    override fun handleActionDown(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        return if (insideImageBounds) {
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
        val lastCoordinate = shape.coordinates.last()
        // Points closer than the threshold to the last kept point are skipped, yet the move is
        // still reported as handled. Because distance is measured from the last kept point, a move
        // at distance 3 is dropped, and a slow drag adds a point only once it is 5 away from that
        // point.
        if (coordinate.distanceTo(lastCoordinate) >= PENCIL_DISTANCE_THRESHOLD) {
            shape.coordinates.add(coordinate)
            whiteboardDrawListener.onWhiteboardShapeUpdated(shape)
        }
        return true
    }

    override fun handleActionUp(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        val shape = currentShape ?: return false
        // The release point is appended without the threshold check, so the stroke always ends
        // exactly where the finger lifted.
        shape.coordinates.add(coordinate)
        whiteboardDrawListener.onWhiteboardShapeUpdated(shape)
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

    companion object {
        /**
         * Minimum distance which needs to be present between pencil points for them to be added to a pencil shape.
         */
        private const val PENCIL_DISTANCE_THRESHOLD: Float = 5.0f
    }
}

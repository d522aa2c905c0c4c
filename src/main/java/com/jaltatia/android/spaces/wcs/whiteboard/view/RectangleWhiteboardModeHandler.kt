/*
 * Draws a rectangle outline as a LinesShape that follows the finger. A down inside the image
 * starts the shape with only the touch point and reports it as created. Each move, and then the
 * up, rewrites its coordinates into a closed five-point outline from that first point to the
 * current one and reports an update. The up then commits the shape, while a cancel drops it
 * instead. Both clear currentShape, so a move or up with no shape in progress returns false.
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

internal class RectangleWhiteboardModeHandler(
    private val strokeWidth: Int,
    override var color: Int,
    private val whiteboardDrawListener: WhiteboardDrawListener,
    appliedMatrix: () -> Matrix,
    imageSize: () -> SizeF
) : AbstractWhiteboardViewModeHandler(appliedMatrix, imageSize) {

    /**
     * Non-null only between a down inside the image and the matching up or cancel.
     */
    private var currentShape: LinesShape? = null

    override fun handleActionDown(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        if (insideImageBounds) {
            // Alpha goes from the 0..255 range to 0..100 with integer division, so 128 becomes 50.
            currentShape = LinesShape(
                    alpha = Color.alpha(color) * 100 / 255,
                    color = color.getAsRgbColor(),
                    strokeWidth = strokeWidth,
                    coordinates = copyOnWriteArrayListOf(coordinate),
                    freeFormInProgress = false,
                    isLocal = true
            ).also {
                whiteboardDrawListener.onWhiteboardShapeCreated(it)
            }
            return true
        } else {
            return false
        }
    }

    override fun handleActionMove(coordinate: Coordinate): Boolean {
        currentShape?.let {
            it.replaceVertices(coordinate)
            return true
        } ?: return false
    }

    override fun handleActionUp(coordinate: Coordinate, insideImageBounds: Boolean): Boolean {
        currentShape?.let {
            it.replaceVertices(coordinate)
            whiteboardDrawListener.commitNewWhiteboardShape(it)
            currentShape = null
            return true
        } ?: return false
    }

    override fun cancelCurrentDrawing() {
        currentShape?.let {
            whiteboardDrawListener.dropLocalShape(it)
            currentShape = null
        }
    }

    /**
     * The first coordinate is the fixed corner. With a first point of (10,20) and a second point
     * of (50,60), the list becomes (10,20), (50,20), (50,60), (10,60), (10,20). The list is never
     * empty here, because the shape starts with one point and every rebuild adds the first point
     * back.
     */
    private fun LinesShape.replaceVertices(secondPoint: Coordinate) {
        // The first point is read before the list is cleared, so it survives the rebuild.
        coordinates.first().let { firstPoint ->
            coordinates.let {
                it.clear()
                it.add(firstPoint)
                it.add(Coordinate(secondPoint.x, firstPoint.y))
                it.add(Coordinate(secondPoint.x, secondPoint.y))
                it.add(Coordinate(firstPoint.x, secondPoint.y))
                it.add(firstPoint)
            }
        }
        whiteboardDrawListener.onWhiteboardShapeUpdated(this)
    }
}

/*
 * A polyline shape: draw joins the coordinates in order, each shifted by positionOffset, into the
 * inherited path with round caps, and that same path serves hit tests.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.shapes

import android.graphics.Canvas
import android.graphics.Paint

import com.jaltatia.android.spaces.screenshare.Coordinate

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class LinesShape(shapeId: String = UUID.randomUUID().toString(), owner: String = "", alpha: Int, color: Int, strokeWidth: Int, val coordinates: CopyOnWriteArrayList<Coordinate>, var freeFormInProgress: Boolean, isLocal: Boolean = false) : AbstractPathShape(shapeId, owner, alpha, color, strokeWidth, isLocal) {
    /**
     * Counts segments: 4 points give 3, and an empty list gives -1.
     */
    override val primitiveShapesNumber get() = coordinates.size - 1
    override var shapeId = shapeId

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // A single point draws nothing, but the path has already been reset, so it leaves no
        // geometry to hit.
        if (coordinates.size < 2) return
        path.moveTo(coordinates.first().x + positionOffset.x, coordinates.first().y + positionOffset.y)
        coordinates.subList(1, coordinates.size).forEach { coordinate ->
            path.lineTo(coordinate.x + positionOffset.x, coordinate.y + positionOffset.y)
        }
        basePaint.strokeCap = Paint.Cap.ROUND
        canvas.drawPath(path, basePaint)
    }
}

/*
 * An oval fitted to the box spanned by two opposite corners, where point2 is mutable; the same box
 * is added to the path so hit tests match the drawing.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.shapes

import android.graphics.Canvas
import android.graphics.Path

import com.jaltatia.android.spaces.screenshare.Coordinate

import java.util.UUID

import kotlin.math.max
import kotlin.math.min

class OvalShape(shapeId: String = UUID.randomUUID().toString(), owner: String = "", alpha: Int, color: Int, strokeWidth: Int, val point1: Coordinate, var point2: Coordinate, isLocal: Boolean = false) : AbstractPathShape(shapeId, owner, alpha, color, strokeWidth, isLocal) {
    override val primitiveShapesNumber = 1

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // min and max put the corners in order, so point1 (10, 50) and point2 (40, 20) give left
        // 10, top 20, right 40 and bottom 50.
        val top = min(point1.y + positionOffset.y, point2.y + positionOffset.y)
        val bottom = max(point1.y + positionOffset.y, point2.y + positionOffset.y)
        val right = max(point1.x + positionOffset.x, point2.x + positionOffset.x)
        val left = min(point1.x + positionOffset.x, point2.x + positionOffset.x)
        path.addOval(left, top, right, bottom, Path.Direction.CW)
        canvas.drawOval(left, top, right, bottom, basePaint)
    }
}

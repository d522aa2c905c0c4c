/*
 * Draws multi-line text from a start position and saves the drawn box, which contains checks
 * instead of a path. Hit tests are therefore false before the first draw.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.shapes

import android.graphics.Canvas
import android.graphics.RectF

import com.jaltatia.android.spaces.screenshare.Coordinate

import java.util.UUID

class TextShape(shapeId: String = UUID.randomUUID().toString(), owner: String = "", alpha: Int, color: Int, strokeWidth: Int, val fontSize: Int, val text: String, var startPosition: Coordinate, val startPositionCorner: OriginCorner = OriginCorner.TOP_LEFT, isLocal: Boolean = false) : AbstractShape(shapeId, owner, alpha, color, strokeWidth, isLocal) {
    override val primitiveShapesNumber = 1
    private val bounds = RectF()

    override fun draw(canvas: Canvas) {
        var positionY = startPosition.y + positionOffset.y
        // The size is set before fontMetrics is read, so the line height matches fontSize.
        basePaint.textSize = fontSize.toFloat()
        val metrics = basePaint.fontMetrics
        // drawText takes a baseline, so a top-left origin moves down by one line height, which is
        // bottom minus top.
        if (startPositionCorner == OriginCorner.TOP_LEFT) {
            positionY += metrics.bottom - metrics.top
        }

        val lines = text.split("\n")
        var maxHeight = 0f
        var maxWidth = 0f
        lines.forEachIndexed { index, it ->
            val textLength = basePaint.measureText(it)
            if (textLength > maxWidth) {
               maxWidth = textLength
            }
            maxHeight += metrics.bottom - metrics.top
            canvas.drawText(it, startPosition.x + positionOffset.x, positionY, basePaint)
            if (index != lines.lastIndex) {
                positionY += metrics.bottom - metrics.top
            }

        }
        // After the loop, positionY holds the last baseline. With top -10, bottom 3, start y 0 and
        // two lines, the baselines are 13 and 26, and the bounds run from 3 to 29.
        bounds.set(startPosition.x + positionOffset.x, positionY - maxHeight + metrics.bottom, startPosition.x + positionOffset.x + maxWidth, positionY + metrics.bottom)
    }

    override fun contains(coordinate: Coordinate): Boolean {
        return bounds.contains(coordinate.x, coordinate.y)
    }
}

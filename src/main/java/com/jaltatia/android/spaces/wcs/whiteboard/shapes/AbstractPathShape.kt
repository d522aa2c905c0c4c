/*
 * Base for shapes that trace a Path: draw clears the path and records the canvas size, then each
 * subclass adds its geometry and paints it. contains hit-tests against that last traced path, so
 * it returns false until the shape has been drawn on a canvas of nonzero size.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.shapes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path

import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.screenshare.getColorInt

abstract class AbstractPathShape(
        shapeId: String,
        owner: String,
        alpha: Int,
        color: Int,
        strokeWidth: Int,
        isLocal: Boolean
) : AbstractShape(shapeId, owner, alpha, color, strokeWidth, isLocal) {

    private var canvasWidth: Int = 0
    private var canvasHeight: Int = 0

    protected var path = Path()

    /**
     * Subclasses call this first, because running it after adding geometry would wipe the path.
     */
    override fun draw(canvas: Canvas) {
        path.reset()
        canvasWidth = canvas.width
        canvasHeight = canvas.height
    }

    override fun contains(coordinate: Coordinate): Boolean {
        if (canvasHeight <= 0 || canvasWidth <= 0) {
            return false
        }
        // Check the path's region first, then compare the pixel of the rendered path
        val region = path.asRegion();
        if (region.contains(coordinate.x.toInt(), coordinate.y.toInt())) {
            return true
        }
        // When the point falls outside the region, the path is drawn on a bitmap the size of the
        // canvas instead. On an 800 by 600 canvas, a point such as (900, 10) fails
        // containsCoordinate and yields false.
        val bitMap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888)
        Canvas(bitMap).drawPath(path, basePaint)
        val isContained = if (bitMap.containsCoordinate(coordinate)) {
            bitMap.getPixel(coordinate.x.toInt(), coordinate.y.toInt()) == color.getColorInt(alpha)
        } else {
            false
        }
        bitMap.recycle()
        return isContained
    }
}

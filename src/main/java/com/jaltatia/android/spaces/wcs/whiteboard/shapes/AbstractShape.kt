/*
 * Base for all whiteboard shapes: it holds the common properties, builds the shared paint from
 * them, and keeps a mutable positionOffset that subclasses add to every coordinate they draw.
 * Alpha arrives as a percent, so 50 becomes 50*255/100 = 127.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.shapes

import android.graphics.Paint

import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.screenshare.Shape

abstract class AbstractShape(override val shapeId: String, override val owner: String, override val alpha: Int, override val color: Int, override val strokeWidth: Int, override val isLocal: Boolean) : Shape {
    protected val basePaint = Paint().apply {
        // A stroke width of 0 or less switches to filled drawing.
        style = if (this@AbstractShape.strokeWidth > 0) Paint.Style.STROKE else Paint.Style.FILL
        strokeWidth = this@AbstractShape.strokeWidth.toFloat()
        color = this@AbstractShape.color
        // Alpha is given in percent
        alpha = this@AbstractShape.alpha * 255 / 100
        isAntiAlias = true
    }

    override var positionOffset = Coordinate(0f, 0f)

}

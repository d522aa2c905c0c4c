package com.jaltatia.android.spaces.wcs.whiteboard.view

import android.graphics.Matrix
import android.util.SizeF
import com.jaltatia.android.spaces.screenshare.Coordinate
import kotlin.ranges.coerceIn

/**
 * Inverts the applied view matrix so a touch in view pixels maps back into image space.
 */
private fun Matrix.mapViewCoordinatesToImageCoordinates(x: Float, y: Float): Coordinate {
    val point = FloatArray(2)
    val inputMatrix = Matrix()
    this.invert(inputMatrix)
    inputMatrix.mapPoints(point, floatArrayOf(x, y))
    return Coordinate(point[0], point[1])
}

/**
 * Clamps to the image rectangle, e.g. (-5, 900) in an 800x600 image becomes (0, 600).
 */
private fun Coordinate.coerceIn(size: SizeF) =
        Coordinate(x.coerceIn(0f, size.width),
                y.coerceIn(0f, size.height))

/*
 * Hit-testing helpers: asRegion gives the region a path covers, clipped to its bounds truncated to
 * integers, and containsCoordinate guards pixel reads.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.shapes

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region

import com.jaltatia.android.spaces.screenshare.Coordinate

fun Path.asRegion(): Region {
    val region = Region()
    val rectF = RectF()
    computeBounds(rectF, true)
    region.setPath(this, Region(rectF.left.toInt(), rectF.top.toInt(), rectF.right.toInt(), rectF.bottom.toInt()))
    return region
}

/**
 * Upper bounds are exclusive, so on width 800 a value of x = 799.9 truncates to pixel 799.
 */
fun Bitmap.containsCoordinate(coordinate: Coordinate) =
        coordinate.x >= 0 && coordinate.y >= 0 && coordinate.x < width && coordinate.y < height

/*
 * Holds text to draw at a start point, with a font size and a fill colour.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.screenshare.Coordinate

/**
 * Alpha is fixed at 100, color at null and width at 0.
 */
class DrawTextEventData(
    shapeId: String,
    eventFrom: String,
    fillColor: Int,
    val fontSize: Int,
    group: String,
    val text: String,
    val startPoint: Coordinate
) : ShapeEventData(shapeId, eventFrom, 100, null, fillColor, group, 0)

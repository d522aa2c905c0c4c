/*
 * Holds shared whiteboard shape event fields; color and fillColor default to null, width to 0, and
 * group goes to WhiteboardEventData.
 */
package com.jaltatia.android.spaces.wcs

abstract class ShapeEventData(
    val shapeId: String,
    val eventFrom: String,
    val alpha: Int,
    val color: Int? = null,
    val fillColor: Int? = null,
    group: String,
    val width: Int = 0
) : WhiteboardEventData(group)

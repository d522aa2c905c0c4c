/*
 * Holds the data for one circle shape event. The shared shape fields go to ShapeEventData, and the
 * circle itself is given by two coordinates, point1 and point2.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.screenshare.Coordinate

class CircleEventData (
    shapeId: String,
    eventFrom: String,
    alpha: Int,
    color: Int? = null,
    fillColor: Int? = null,
    group: String,
    width: Int = 0,
    val point1: Coordinate,
    val point2: Coordinate
) : ShapeEventData(shapeId, eventFrom, alpha, color, fillColor, group, width) {
    /**
     * Prints every shape field and both points, but leaves out eventFrom.
     */
    override fun toString(): String {
        return ("CircleEventData(shapeId=$shapeId, alpha=$alpha, " +
                "color=$color, fillColor=$fillColor, " +
                "group=$group, width=$width, " +
                "point1=$point1, point2=$point2)")
    }
}

/*
 * Holds the data for one lines shape event. The shared shape fields go to ShapeEventData, and the
 * shape is an ordered list of coordinates.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.screenshare.Coordinate

class LinesEventData (
    shapeId: String,
    eventFrom: String,
    alpha: Int,
    color: Int? = null,
    fillColor: Int? = null,
    group: String,
    width: Int = 0,
    val coordinates: List<Coordinate>

) : ShapeEventData(shapeId, eventFrom, alpha, color, fillColor, group, width) {
    /**
     * Leaves out eventFrom and prints the whole coordinates list, so a long list gives a long
     * string.
     */
    override fun toString(): String {
        return ("LinesEventData(shapeId=$shapeId, alpha=$alpha, " +
                "color=$color, fillColor=$fillColor, " +
                "group=$group, width=$width, " +
                "coordinates=$coordinates)")
    }
}

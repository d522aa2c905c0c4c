/*
 * Whiteboard event moving shape shapeId to moveTo; group passes to WhiteboardEventData, and
 * selection defaults to null.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.screenshare.Coordinate

class MoveShapeEventData(val shapeId: String, group: String, val moveTo: Coordinate, val selection: Coordinate? = null) :
        WhiteboardEventData(group)

/*
 * Names a shape to delete by its id within a group; selection may be null.
 */
package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.screenshare.Coordinate

class DeleteShapeEventData (
    val shapeId: String,
    group: String,
    val selection: Coordinate? = null
) : WhiteboardEventData(group)

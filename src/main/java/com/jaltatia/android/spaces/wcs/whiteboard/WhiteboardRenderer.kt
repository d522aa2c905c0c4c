/*
 * Defines a whiteboard that holds shapes and paints them onto a bitmap. Shapes arrive as event
 * data or as Shape objects, and they can be moved, replaced, removed, cleared or looked up by
 * coordinate.
 */
package com.jaltatia.android.spaces.wcs.whiteboard

import android.graphics.Bitmap
import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.screenshare.Shape
import com.jaltatia.android.spaces.wcs.DeleteShapeEventData
import com.jaltatia.android.spaces.wcs.MoveShapeEventData
import com.jaltatia.android.spaces.wcs.ShapeEventData

interface WhiteboardRenderer {

    val group: String

    val maxPrimitiveShapes: Int

    val bitmap: Bitmap

    /**
     * WhiteboardRendererImpl leaves local shapes out of this count.
     */
    val currentPrimitiveShapes: Int

    /**
     * Opens a free-form lines shape that later line events from the same owner extend, until
     * endDrawShapeProgress closes it.
     */
    fun startDrawShapeProgress(shapeEventData: ShapeEventData)

    fun endDrawShapeProgress(shapeId: String, owner: String)

    fun insertShape(shapeEventData: ShapeEventData)

    fun insertShape(shape: Shape)

    fun updateShape(shape: Shape)

    fun moveShape(moveShapeEventData: MoveShapeEventData)

    fun removeShape(deleteShapeEventData: DeleteShapeEventData)

    fun removeShape(shape: Shape)

    fun getShapeInCoordinate(coordinate: Coordinate): Shape?

    fun cleanWhiteboard()

}

/*
 * Declares the callbacks a whiteboard drawing surface uses to report created, updated, moved and
 * deleted shapes and committed text, to drop local shapes and to look up the shape at a
 * coordinate.
 */
package com.jaltatia.android.spaces.screenshare

interface WhiteboardDrawListener {
    fun commitNewWhiteboardShape(shape: Shape)
    fun onWhiteboardShapeCreated(shape: Shape)
    fun onWhiteboardShapeUpdated(shape: Shape)
    fun commitWhiteboardShapeMove(shapeId: String, offset: Coordinate, selection: Coordinate)
    fun commitWhiteboardShapeDelete(shapeId: String, selection: Coordinate)
    fun commitText(text: String, textSize: Int, color: Int, position: Coordinate)
    fun dropLocalShape(shape: Shape)
    fun getShapeInCoordinate(coordinate: Coordinate): Shape?
}

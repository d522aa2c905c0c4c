/*
 * Defines a whiteboard shape that can draw itself on a Canvas, test whether a coordinate hits it,
 * and carry owner, style and a mutable position offset.
 */
package com.jaltatia.android.spaces.screenshare

import android.graphics.Canvas

interface Shape {
    val shapeId: String
    val alpha: Int
    val owner: String
    val color: Int
    val strokeWidth: Int
    fun contains(coordinate: Coordinate): Boolean
    fun draw(canvas: Canvas)
    var positionOffset: Coordinate
    val primitiveShapesNumber: Int
    val isLocal: Boolean
}

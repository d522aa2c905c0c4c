package com.jaltatia.android.spaces.screenshare

import kotlin.math.hypot

/**
 * A point on the shared screen or whiteboard image, in image pixels.
 */
data class Coordinate(val x: Float, val y: Float) {

    /**
     * Straight-line distance to [other].
     */
    fun distanceTo(other: Coordinate): Float = hypot(x - other.x, y - other.y)

    operator fun plus(other: Coordinate) = Coordinate(x + other.x, y + other.y)

    operator fun minus(other: Coordinate) = Coordinate(x - other.x, y - other.y)
}

package com.jaltatia.android.spaces.wcs.whiteboard.view

import android.graphics.Matrix
import android.util.SizeF
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_POINTER_DOWN
import android.view.MotionEvent.ACTION_POINTER_UP
import android.view.MotionEvent.ACTION_UP

import com.jaltatia.android.spaces.screenshare.Coordinate

/**
 * Matrix and image size are read through lambdas on every event, so each event is mapped with the
 * current zoom/pan and the current image size.
 */
abstract class AbstractWhiteboardViewModeHandler(
    private val appliedMatrix: () -> Matrix,
    protected val imageSize: () -> SizeF
) : WhiteboardViewModeHandler {

    /**
     * Clamped into the image size, so handlers never receive a point outside the image, even when
     * the finger is off it.
     */
    private fun getConstrainedImageMappedCoordinate(motionEvent: MotionEvent): Coordinate {
        return appliedMatrix().mapViewCoordinatesToImageCoordinates(
            motionEvent.x,
            motionEvent.y
        ).coerceIn(imageSize())
    }

    private fun getImageMappedCoordinate(motionEvent: MotionEvent): Coordinate {
        return appliedMatrix().mapViewCoordinatesToImageCoordinates(
            motionEvent.x,
            motionEvent.y
        )
    }

    final override fun handleMotionEvent(event: MotionEvent): Boolean {
        val imageSize = imageSize()
        // Multi-touch gestures and an image with no positive width or height abort any drawing in
        // progress. Returning false leaves the event unconsumed.
        if (event.pointerCount > 1 || imageSize.width <= 0 || imageSize.height <= 0) {
            cancelCurrentDrawing()
            return false
        }

        // Two mappings are kept: the clamped one is what handlers use, and the unclamped one
        // decides whether the touch really hit the image.
        val coordinate = getConstrainedImageMappedCoordinate(event)
        val unboundedCoordinate = getImageMappedCoordinate(event)
        // The bound check must use the unclamped point, because the clamped one is always inside.
        // The ranges are inclusive, so a touch exactly on an edge counts as inside.
        val isWithinImageBounds = unboundedCoordinate.x in 0f..imageSize.width &&
                unboundedCoordinate.y in 0f..imageSize.height

        return when (event.action) {
            ACTION_MOVE -> handleActionMove(coordinate)
            ACTION_UP, ACTION_POINTER_UP -> handleActionUp(coordinate, isWithinImageBounds)
            ACTION_DOWN, ACTION_POINTER_DOWN -> handleActionDown(coordinate, isWithinImageBounds)
            ACTION_CANCEL -> {
                cancelCurrentDrawing()
                false
            }
            else -> false
        }
    }

    /**
     * Called by [handleMotionEvent] to handle [MotionEvent.ACTION_DOWN] and [MotionEvent.ACTION_POINTER_DOWN].
     *
     * @param coordinate coordinate of the event in the image's coordinate space, coerced such that it's always inside
     *  the image bounds in both axes.
     * @param insideImageBounds true if point of event is within the image bounds, false otherwise.
     *
     * @return the simulated return value from [MotionEvent] - true if event has been handled,
     *  false otherwise
     */
    abstract fun handleActionDown(coordinate: Coordinate, insideImageBounds: Boolean): Boolean

    /**
     * Called by [handleMotionEvent] to handle [MotionEvent.ACTION_MOVE].
     *
     * @param coordinate coordinate of the event in the image's coordinate space, coerced such that it's always inside
     *  the image bounds in both axes.
     *
     * @return the simulated return value from [MotionEvent] - true if event has been handled,
     *  false otherwise
     */
    abstract fun handleActionMove(coordinate: Coordinate): Boolean

    /**
     * Called by [handleMotionEvent] to handle [MotionEvent.ACTION_UP] and [MotionEvent.ACTION_POINTER_UP].
     *
     * @param coordinate coordinate of the event in the image's coordinate space, coerced such that it's always inside
     *  the image bounds in both axes.
     * @param insideImageBounds true if point of event is within the image bounds, false otherwise.
     *
     * @return the simulated return value from [MotionEvent] - true if event has been handled,
     *  false otherwise
     */
    abstract fun handleActionUp(coordinate: Coordinate, insideImageBounds: Boolean): Boolean

    /**
     * Called by [handleMotionEvent] when it receives an event with more than one pointer e.g. multi touch
     *  gestures such as pinch and zoom gesture, or when the image has no positive size.
     *  Some implementations may not be interested in these events.
     */
    abstract fun cancelCurrentDrawing()
}

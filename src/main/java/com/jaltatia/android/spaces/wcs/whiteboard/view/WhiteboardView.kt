/*
 * Sends touches to the TouchImageView pan and zoom handling, or to a mode handler chosen by
 * setMode. The color and text listener setters store their values and also push them into the
 * current handler, so both old and new handlers see them. Handlers get getImageMatrix and
 * imageSize as function references, so they read current values each time they use them. Every
 * mode except PAN_AND_ZOOM and the text modes dereferences whiteboardDrawListener with !!, which
 * throws NullPointerException if it is still null.
 */
package com.jaltatia.android.spaces.wcs.whiteboard.view

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.util.AttributeSet
import android.util.SizeF
import android.view.MotionEvent
import com.jaltatia.android.spaces.screenshare.Coordinate
import com.jaltatia.android.spaces.screenshare.WhiteboardDrawListener
import com.jaltatia.android.spaces.utilities.view.TouchImageView
import kotlin.ranges.coerceIn

class WhiteboardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TouchImageView(context, attrs, defStyleAttr) {

    protected override val maxScale: Float
        get() = MAX_SCALE

    var whiteboardDrawListener: WhiteboardDrawListener? = null

    /**
     * A handler created later gets this value through its constructor instead.
     */
    var color: Int = Color.RED
        set(value) {
            mode?.color = value
            field = value
        }

    var whiteboardTextDrawingPositionListener: WhiteboardTextDrawingPositionListener? = null
        set(value) {
            val mode = mode
            // Only the text handler holds this listener, so other modes pick it up at their next
            // setMode.
            if (mode != null && mode is TextWhiteboardModeHandler) {
                mode.whiteboardTextDrawingPositionListener = value
            }
            field = value
        }

    private var mode: WhiteboardViewModeHandler? = null

    /**
     * This is the drawable's intrinsic size in image pixels, read fresh on each access.
     */
    val imageSize: SizeF
        get() = SizeF(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())

    fun setMode(newMode: WhiteboardViewMode) {
        // The leading number is each handler's first constructor argument. For
        // RectangleWhiteboardModeHandler it is strokeWidth, and for TextWhiteboardModeHandler it
        // is the text size.
        mode = when (newMode) {
            WhiteboardViewMode.PAN_AND_ZOOM -> null
            WhiteboardViewMode.MOVE -> MoveWhiteboardModeHandler(whiteboardDrawListener!!, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.RECTANGLE_OUTLINED -> RectangleWhiteboardModeHandler(6, color, whiteboardDrawListener!!, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.RECTANGLE_FILLED -> RectangleWhiteboardModeHandler(0, color, whiteboardDrawListener!!, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.PENCIL -> PencilWhiteboardModeHandler(6, color, whiteboardDrawListener!!, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.OVAL_OUTLINED -> OvalWhiteboardModeHandler(6, color, whiteboardDrawListener!!, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.OVAL_FILLED -> OvalWhiteboardModeHandler(0, color, whiteboardDrawListener!!, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.LINE_THIN -> LineWhiteboardModeHandler(4, color, whiteboardDrawListener!!, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.LINE_MEDIUM -> LineWhiteboardModeHandler(8, color, whiteboardDrawListener!!, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.LINE_THICK -> LineWhiteboardModeHandler(12, color, whiteboardDrawListener!!, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.TEXT_SMALL -> TextWhiteboardModeHandler(19, color, whiteboardTextDrawingPositionListener, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.TEXT_MEDIUM -> TextWhiteboardModeHandler(23, color, whiteboardTextDrawingPositionListener, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.TEXT_BIG -> TextWhiteboardModeHandler(27, color, whiteboardTextDrawingPositionListener, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.POINTER_ARROW -> PointerArrowModeHandler(color, whiteboardDrawListener!!, ::getImageMatrix, ::imageSize)
            WhiteboardViewMode.ERASE -> EraseWhiteboardModeHandler(whiteboardDrawListener!!, ::getImageMatrix, ::imageSize)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val mode = mode
        return if (mode != null) {
            // The scale detector still gets the event, so pinch gestures keep working while the
            // handler draws. The handler's result is what gets returned.
            scaleDetector.onTouchEvent(event)
            mode.handleMotionEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }

    companion object {
        private const val MAX_SCALE = 10f
    }

    enum class WhiteboardViewMode {
        PAN_AND_ZOOM,
        MOVE,
        RECTANGLE_OUTLINED,
        RECTANGLE_FILLED,
        PENCIL,
        OVAL_OUTLINED,
        OVAL_FILLED,
        LINE_THIN,
        LINE_MEDIUM,
        LINE_THICK,
        TEXT_SMALL,
        TEXT_MEDIUM,
        TEXT_BIG,
        POINTER_ARROW,
        ERASE
    }
}

/**
 * Maps a view point back into image coordinates by inverting the image matrix. With scale 2 and
 * translate (100,0), view (300,50) becomes image (100,25). If the matrix cannot be inverted,
 * invert leaves inputMatrix as identity, and the point comes back unchanged.
 */
internal fun Matrix.mapViewCoordinatesToImageCoordinates(x: Float, y: Float): Coordinate {
    val point = FloatArray(2)
    val inputMatrix = Matrix()
    this.invert(inputMatrix)
    inputMatrix.mapPoints(point, floatArrayOf(x, y))
    return Coordinate(point[0], point[1])
}

/**
 * Clamps each axis into the image. In a 30x30 image, (-5,40) becomes (0,30).
 */
internal fun Coordinate.coerceIn(size: SizeF) =
        Coordinate(x.coerceIn(0f, size.width),
                y.coerceIn(0f, size.height))

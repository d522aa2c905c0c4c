package com.jaltatia.android.spaces.utilities.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GestureDetectorCompat
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import kotlin.math.min

/**
 * This class is an extension of [AppCompatImageView] that is capable of handling user touch interaction:
 * <ul>
 * <li>drag</li>
 * <li>zoom</li>
 * <li>one-finger tap</li>
 * <li>double tap</li>
 * </ul>
 */
open class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    private val log: Logger = LoggerFactory.getLogger("TouchImageView")
    /**
     * Size of the image as fitted at saveScale 1. It stays zero until onMeasure finds a drawable
     * to fit.
     */
    private var origWidth: Float = 0.0F
    private var origHeight: Float = 0.0F
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var mode: ModeType = ModeType.NONE
    protected open val minScale: Float = 1.0F
    protected open val maxScale: Float = 3.0F
    /**
     * Zoom relative to the fitted size. It mirrors the scale held in transMatrix, and scale()
     * keeps it within minScale..maxScale.
     */
    private var saveScale: Float = 1.0F
    private var oldMeasuredWidth: Int = 0
    private var oldMeasuredHeight: Int = 0
    private var bitmapWidth: Int = 0
    private var bitmapHeight: Int = 0
    private var oldBitmapWidth: Int = 0
    private var oldBitmapHeight: Int = 0

    protected val scaleDetector: ScaleGestureDetector
    private val tapDetector: GestureDetectorCompat = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        /**
         * React to single tap events, call the same [View.OnClickListener.onClick] that
         * [View.callOnClick] would
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            callOnClick()
            return true
        }

        /**
         * React to double tap events, by zooming based on the position tapped
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Toggles between maxScale and minScale around the tapped point.
            scale(updateScale(), e.x, e.y)
            return true
        }
    })

    private val transMatrix = Matrix()
    private val last = PointF()
    private val isOriginalSizeUnknown: Boolean
        get() = origWidth == 0.0f || origHeight == 0.0f

    private val isViewSizeUnknown: Boolean
        get() = viewWidth == 0 || viewHeight == 0

    private val isMeasuredSizeUnchanged: Boolean
        get() = oldMeasuredWidth == viewWidth && oldMeasuredHeight == viewHeight

    private val isBitmapSizeUnchanged: Boolean
        get() = oldBitmapWidth == bitmapWidth && oldBitmapHeight == bitmapHeight

    init {
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        // transMatrix only takes effect with ScaleType.MATRIX.
        imageMatrix = transMatrix
        scaleType = ScaleType.MATRIX
    }

    private enum class ModeType {
        NONE, DRAG, ZOOM
    }

    /**
     * React to touch events: start and continuation of a drag, end of a drag on pointer up, and zooming on scroll
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Both detectors see every event first, so onScaleBegin can set mode to ZOOM before the
        // MOVE below is handled.
        scaleDetector.onTouchEvent(ev)
        tapDetector.onTouchEvent(ev)
        val curr = PointF(ev.x, ev.y)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                last.set(curr)
                mode = ModeType.DRAG
                // Returning true on DOWN keeps the rest of the gesture coming to this view.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // MOVE is ignored during a pinch because onScale does the drag itself.
                if (mode == ModeType.DRAG) {
                    performDrag(curr)
                }
            }
            // Once a finger lifts, dragging stops until the next DOWN.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> mode = ModeType.NONE
            MotionEvent.ACTION_SCROLL -> {
                val relativeValue: Float = ev.getAxisValue(MotionEvent.AXIS_VSCROLL)
                // Each wheel step zooms by a fixed ratio. A negative vertical scroll zooms out and
                // anything else zooms in.
                val scaleAmount: Float = if (relativeValue < 0) 0.8f else 1.2f
                scale(scaleAmount, ev.x, ev.y)
                imageMatrix = transMatrix
                return true
            }
        }

        // Re-assigned after each event so the view draws the updated transMatrix.
        imageMatrix = transMatrix
        return true // indicate event was handled
    }

    /**
     * Mouse wheel scroll events arrive here rather than in [onTouchEvent], so they are passed on to it for zooming
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_SCROLL) {
            return onTouchEvent(event)
        }
        return super.onGenericMotionEvent(event)
    }

    private fun performDrag(curr: PointF) {
        val deltaX = curr.x - last.x
        val deltaY = curr.y - last.y
        val fixTransX: Float = getFixDragTrans(deltaX, viewWidth.toFloat(), origWidth * saveScale)
        val fixTransY: Float = getFixDragTrans(deltaY, viewHeight.toFloat(), origHeight * saveScale)
        transMatrix.postTranslate(fixTransX, fixTransY)
        fixTrans()
        // Move the reference point so the next MOVE yields an incremental delta.
        last[curr.x] = curr.y
    }

    private fun scale(scaleFactor: Float, x: Float, y: Float) {
        var factor = scaleFactor
        val previousScale = saveScale
        saveScale *= factor
        // Clamp, then recompute the factor so the matrix lands exactly on the limit. For example,
        // 2.8 × 1.2 = 3.36 becomes 3, with factor 3 / 2.8 ≈ 1.07.
        if (saveScale > maxScale) {
            saveScale = maxScale
            factor = maxScale / previousScale
        } else if (saveScale < minScale) {
            saveScale = minScale
            factor = minScale / previousScale
        }

        // While the image fits the view on either axis, it is scaled about the view centre so it
        // stays centred. Otherwise it is scaled about the touch point.
        if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight)
            transMatrix.postScale(factor, factor, (viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())
        else
            transMatrix.postScale(factor, factor, x, y)

        fixTrans()
    }

    /**
     * Following a zoom or drag operation, check if the [android.graphics.Matrix] translation values need to
     * be adjusted and apply them if they do.
     *
     * The same [saveScale] scale is applied to both width and height; each axis is clamped separately by [getFixTrans].
     */
    private fun fixTrans() {
        val matrixValues = FloatArray(9)
        transMatrix.getValues(matrixValues)
        val translateX = matrixValues[Matrix.MTRANS_X]
        val translateY = matrixValues[Matrix.MTRANS_Y]

        val fixTransX = getFixTrans(translateX, viewWidth.toFloat(), origWidth * saveScale)
        val fixTransY = getFixTrans(translateY, viewHeight.toFloat(), origHeight * saveScale)

        if (fixTransX != 0f || fixTransY != 0f) {
            transMatrix.postTranslate(fixTransX, fixTransY)
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        // Recorded so onMeasure notices a bitmap of a different size and refits it.
        bitmapHeight = bm?.height ?: 0
        bitmapWidth = bm?.width ?: 0
        super.setImageBitmap(bm)
    }

    /**
     * [View] override to record the view size when it changes.
     * It also updates the scale matrix and fixes the view if the measured size changed (and is known), if the
     * [original dimension][origWidth] is [unknown][isOriginalSizeUnknown], or if the bitmap dimension changed.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Record the view size
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        val layoutDimensionsChanged = !isMeasuredSizeUnchanged && !isViewSizeUnknown
        // Scaling done, the matrix has been filled and use it
        val originalSizeKnown = !isOriginalSizeUnknown
        // Nothing changed and the fit is already known, so the current matrix is kept.
        if (!layoutDimensionsChanged && originalSizeKnown && isBitmapSizeUnchanged) {
            return
        }

        oldBitmapHeight = bitmapHeight
        oldBitmapWidth = bitmapWidth
        oldMeasuredHeight = viewHeight
        oldMeasuredWidth = viewWidth

        // The fit is recomputed only while not zoomed. A zoomed image is just re-clamped below.
        if (saveScale == 1f) {
            // compute the scaling
            val drawable: Drawable? = drawable
            // With nothing to fit, origWidth stays zero, so the next onMeasure tries again.
            if (drawable == null || drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0) {
                return
            }
            val bmWidth = drawable.intrinsicWidth
            val bmHeight = drawable.intrinsicHeight

            if (DEBUG_TOUCH_VIEW) log.debug("bmSize = {}x{}", bmWidth, bmHeight)

            // Fit-centre example: a 1000×500 view and a 400×400 bitmap give scale min(2.5, 1.25) =
            // 1.25. That makes a 500×500 image with translateX 250 and translateY 0.
            val scaleX = viewWidth.toFloat() / bmWidth.toFloat()
            val scaleY = viewHeight.toFloat() / bmHeight.toFloat()
            val scale = min(scaleX, scaleY)
            transMatrix.setScale(scale, scale)

            if (DEBUG_TOUCH_VIEW) log.debug("scaleX = {}, scaleY = {}, scale = {}", scaleX, scaleY, scale)

            // Center the image
            val redundantYSpace = viewHeight.toFloat() - (scale * bmHeight.toFloat())
            val redundantXSpace = viewWidth.toFloat() - (scale * bmWidth.toFloat())
            val translateY = (redundantYSpace / 2).toFloat()
            val translateX = (redundantXSpace / 2).toFloat()
            transMatrix.postTranslate(translateX, translateY)

            // Equals the fitted image size, for example 1000 − 2 × 250 = 500.
            origWidth = viewWidth - 2 * translateX
            origHeight = viewHeight - 2 * translateY

            if (DEBUG_TOUCH_VIEW)
                log.debug("redundantYSpace = {}, redundantXSpace = {}, translate = {}, {}, origWidth = {}, origHeight = {}",
                        redundantYSpace, redundantXSpace, translateX, translateY, origWidth, origHeight)

            imageMatrix = transMatrix
        }

        fixTrans()
    }

    /**
     * @return the scale difference that needs to be applied to [the current scale][saveScale]) to turn it
     * into the other scale value, for example current value [minScale] to the value [maxScale], or current value
     * [maxScale]to the value [minScale]
     */
    private fun updateScale(): Float {
        // From scale 1 this returns 3 (zoom to max). From scale 3 it returns 1/3 (back to min).
        val targetScale: Float = if (saveScale != maxScale) maxScale else minScale
        return targetScale / saveScale
    }

    /**
     * @return 0 if the content fits into the view along the given axis, so no drag is applied, otherwise the
     * given delta.
     */
    private fun getFixDragTrans(delta: Float, viewSize: Float, contentSize: Float): Float {
        return if (contentSize <= viewSize) 0f else delta
    }

    /**
     * @return the translation needed to bring the current translation back into the allowed range for the given
     * axis: 0 to (view - content) if the content fits into the view, otherwise (view - content) to 0.
     * Returns 0 if the translation is already in range.
     */
    private fun getFixTrans(trans: Float, viewSize: Float, contentSize: Float): Float {
        val minTrans : Float
        val maxTrans : Float

        // Example: a view of 1000 and content of 1500 allow translations −500..0, so a translation
        // of −600 returns +100.
        if (contentSize <= viewSize) { // contentSize fits into viewSize
            minTrans = 0f
            maxTrans = viewSize - contentSize
        } else { // contentSize does not fit onto the view
            minTrans = viewSize - contentSize
            maxTrans = 0f
        }

        if (trans < minTrans) {
            return -trans + minTrans
        }
        if (trans > maxTrans) {
            return -trans + maxTrans
        }
        return 0f
    }

    /**
     * Overriding [View.isClickable] to always return true, so touch events are handled even when no click listener is
     * added.
     */
    override fun isClickable(): Boolean {
        return true
    }

    /**
     * Overriding [View.performClick] to always report the click as not handled by this view.
     */
    override fun performClick(): Boolean {
        return false
    }

    /**
     * [gesture detector][ScaleGestureDetector.OnScaleGestureListener] that reacts to the start and continuation of
     * multi-touch pinch to zoom gestures
     */
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            mode = ModeType.ZOOM
            // The drag origin is reset to the pinch focus, so the drag in onScale starts here and
            // not at the earlier finger position.
            last.set(PointF(detector.focusX, detector.focusY))
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale(detector.scaleFactor, detector.focusX, detector.focusY)
            //also handle drag since it's pretty common when zooming to move focus slightly while fingers are moving
            //further and further apart / closer and closer together
            val curr = PointF(detector.focusX, detector.focusY)
            performDrag(curr)
            imageMatrix = transMatrix
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // With mode at NONE, a finger still down does not drag until a new DOWN.
            mode = ModeType.NONE
        }
    }

    companion object {
        // Enables logging about the layout and measurement pass state for this class.
        private const val DEBUG_TOUCH_VIEW = false
    }
}

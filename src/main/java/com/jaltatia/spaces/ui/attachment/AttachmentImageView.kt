/*
 * Displays an image drawn through a matrix, fitted to the view, which the user can pan, pinch-zoom
 * and double-tap-zoom. onMeasure works out the fitted image size and centers the image while
 * saveScale is 1. Every touch goes to a GestureDetector and a ScaleGestureDetector, whose
 * listeners call scale, while single-pointer moves call performDrag. Both paths edit matrixLocal
 * and then clamp its translation with fixTrans. onTouchEvent reassigns the matrix and invalidates
 * after every event except the first touch, and saveScale holds the zoom relative to the fitted
 * size.
 */
package com.jaltatia.spaces.ui.attachment

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Image view that supports pinch zoom, double-tap zoom and dragging of the zoomed image.
 */
internal class AttachmentImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val log: Logger by lazy { LoggerFactory.getLogger("AttachmentImageView") }

    private val gestureDetector: GestureDetector = GestureDetector(context, GestureListener())
    private val scaleDetector: ScaleGestureDetector = ScaleGestureDetector(context, ScaleListener())
    /**
     * One matrix, edited in place by every gesture and reassigned to imageMatrix after each change
     * so the view draws the new transform.
     */
    private val matrixLocal: Matrix = Matrix()

    // Remember some things for zooming
    private val last = PointF()
    /**
     * DOWN sets this to DRAG and a pinch or double-tap sets it to ZOOM; MOVE events pan the image
     * only while it is DRAG.
     */
    private var mode = ModeType.NONE

    /**
     * Zoom relative to the fitted image, where 1 means fitted; scale keeps it within 1 to
     * MAX_SCALE.
     */
    private var saveScale = 1f
    /**
     * Image size after the fit-to-view scale from onMeasure, zero until first computed; multiplied
     * by saveScale it gives the current content size on screen.
     */
    private var matchViewWidth = 0f
    private var matchViewHeight = 0f
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * View size at the last fit, so onMeasure can skip refitting when the size has not changed.
     */
    private var oldMeasuredWidth = 0
    private var oldMeasuredHeight = 0

    init {
        isClickable = true
        imageMatrix = matrixLocal
        // MATRIX scale type makes the view draw with imageMatrix instead of its own fitting.
        scaleType = ImageView.ScaleType.MATRIX
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event, and the scale detector can switch mode to ZOOM before
        // the action switch below runs.
        gestureDetector.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        val curr = PointF(event.x, event.y)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                last.set(curr)
                mode = ModeType.DRAG
                // Returning true on DOWN claims the gesture so that later MOVE events reach this
                // view.
                return true
            }
            MotionEvent.ACTION_MOVE -> if (mode == ModeType.DRAG) {
                performDrag(curr)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> mode =
                ModeType.NONE
        }
        imageMatrix = matrixLocal
        invalidate()
        return true
    }


    /**
     * Moves the image by the pointer delta since the last event and drops the delta on any axis
     * where the zoomed content fits inside the view, then clamps. last is updated at the end so
     * the next move measures from this point.
     */
    private fun performDrag(curr: PointF) {
        val dx = curr.x - last.x
        val dy = curr.y - last.y
        val fixTransX = getFixDragTrans(dx, viewWidth.toFloat(), matchViewWidth * saveScale)
        val fixTransY = getFixDragTrans(dy, viewHeight.toFloat(), matchViewHeight * saveScale)
        matrixLocal.postTranslate(fixTransX, fixTransY)
        fixTrans()
        last[curr.x] = curr.y
    }

    /**
     * Multiplies the zoom by scaleFactor, clamps the result to 1 to MAX_SCALE and adjusts the
     * applied factor to match. Example: saveScale 4 and factor 3 give a target of 12, which is
     * clamped to 10, so the applied factor becomes 10 / 4 = 2.5. While the content still fits on
     * either axis the zoom pivots on the view center, otherwise on the gesture focus. A double-tap
     * back to minimum recenters with fixScaleTrans; every other call only clamps with fixTrans.
     */
    private fun scale(
        scaleFactor: Float,
        focusX: Float,
        focusY: Float,
        isDoubleTapToMinScale: Boolean = false,
    ) {
        var localScaleFactor = scaleFactor
        var targetScale = localScaleFactor * saveScale
        if (targetScale > MAX_SCALE) {
            targetScale = MAX_SCALE
            localScaleFactor = MAX_SCALE / saveScale
        } else if (targetScale < 1) {
            targetScale = 1F
            localScaleFactor = 1F / saveScale
        }
        saveScale = targetScale

        val scaleX = matchViewWidth * saveScale <= viewWidth
        val scaleY = matchViewHeight * saveScale <= viewHeight

        if (scaleX || scaleY) {
            matrixLocal.postScale(
                    localScaleFactor,
                    localScaleFactor,
                    viewWidth / 2.toFloat(),
                    viewHeight / 2.toFloat()
            )
        } else {
            matrixLocal.postScale(localScaleFactor, localScaleFactor, focusX, focusY)
        }

        if (isDoubleTapToMinScale) {
            fixScaleTrans()
        } else {
            fixTrans()
        }
    }

    /**
     * Reads the current translation and shifts each axis back into the range allowed by
     * getFixTrans.
     */
    private fun fixTrans() {
        val m = FloatArray(9)
        matrixLocal.getValues(m)
        val transX = m[Matrix.MTRANS_X]
        val transY = m[Matrix.MTRANS_Y]

        val fixTransX = getFixTrans(transX, viewWidth.toFloat(), matchViewWidth * saveScale)
        val fixTransY = getFixTrans(transY, viewHeight.toFloat(), matchViewHeight * saveScale)

        if (fixTransX != 0f || fixTransY != 0f) matrixLocal.postTranslate(fixTransX, fixTransY)
    }

    /**
     * After clamping, centers the image on any axis where the fitted size is smaller than the
     * view. It is called when the zoom returns to minimum, where saveScale is 1, so the fitted
     * size equals the content size.
     */
    private fun fixScaleTrans() {
        fixTrans()
        val m = FloatArray(9)
        matrixLocal.getValues(m)

        if (matchViewWidth < viewWidth) m[Matrix.MTRANS_X] = (viewWidth - matchViewWidth) / 2
        if (matchViewHeight < viewHeight) m[Matrix.MTRANS_Y] = (viewHeight - matchViewHeight) / 2

        matrixLocal.setValues(m)
    }

    /**
     * Records the view size from the measure specs and, once the drawable has a size, fits the
     * image to the view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        val drawable = drawable ?: return

        if (drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0) return

        val imageWidth = drawable.intrinsicWidth
        val imageHeight = drawable.intrinsicHeight

        // Skips refitting when the view size is unchanged or not yet known, but only once a fitted
        // size exists, so the first pass with a sized drawable always fits.
        if ((isMeasuredSizeUnchanged() || isViewSizeUnknown()) && !isOriginalSizeUnknown()) return

        // Save the current measured dimensions for next time
        oldMeasuredHeight = viewHeight
        oldMeasuredWidth = viewWidth

        // Refits only while not zoomed; a zoomed image keeps its matrix and is only clamped below.
        if (saveScale == 1f) {

            // The fit scale is the smaller of the two axis ratios and never above 1, so small
            // images are not enlarged. Example: a 2000x1000 image in a 1000x1000 view gives
            // min(0.5, 1.0, 1) = 0.5.
            val localScaleFactor = minOf(
                viewWidth.toFloat() / imageWidth,
                viewHeight.toFloat() / imageHeight,
                1f
            )

            // Fit to screen.
            val scaleX: Float
            // scaleX and scaleY hold the leftover space on each axis. In the example that is 1000
            // - 2000 * 0.5 = 0 across and 1000 - 1000 * 0.5 = 500 down, so the fitted size is
            // 1000x500.
            val scaleY = viewHeight.toFloat() - imageHeight * localScaleFactor
            scaleX = viewWidth.toFloat() - imageWidth * localScaleFactor

            matchViewWidth = viewWidth - scaleX
            matchViewHeight = viewHeight - scaleY

            // Center the image
            val redundantYSpace = scaleY
            val redundantXSpace = scaleX

            // Half the leftover space on each side centers the image, in the example 250 pixels
            // from the top.
            matrixLocal.setScale(localScaleFactor, localScaleFactor)
            matrixLocal.postTranslate(redundantXSpace / 2, redundantYSpace / 2)
        }

        fixTrans()
        imageMatrix = matrixLocal
    }

    private fun isOriginalSizeUnknown(): Boolean {
        // The fitted image size has not been computed yet.
        return (matchViewWidth == 0f) || (matchViewHeight == 0f)
    }

    private fun isViewSizeUnknown(): Boolean {
        // The view has not been given a size yet.
        return (viewWidth == 0) || (viewHeight == 0)
    }

    private fun isMeasuredSizeUnchanged(): Boolean {
        // The view's size hasn't changed since the last measure pass.
        return (oldMeasuredWidth == viewWidth) && (oldMeasuredHeight == viewHeight)
    }

    /**
     * Returns zero on an axis where the content is no bigger than the view, so an image that fits
     * cannot be panned.
     */
    private fun getFixDragTrans(delta: Float, viewSize: Float, contentSize: Float): Float {
        return if (contentSize <= viewSize) {
            0f
        } else delta
    }

    /**
     * Returns the shift that brings trans into the allowed range: 0 to view - content when the
     * content fits, view - content to 0 when it overflows, so no gap opens at an edge. Example:
     * view 1000 and content 2500 give a range of -1500 to 0, so trans 100 yields -100 and trans
     * -1800 yields 300.
     */
    private fun getFixTrans(trans: Float, viewSize: Float, contentSize: Float): Float {
        var minTrans = 0f
        val maxTrans: Float
        if (contentSize <= viewSize) {
            maxTrans = viewSize - contentSize
        } else {
            minTrans = viewSize - contentSize
            maxTrans = 0f
        }
        return when {
            trans < minTrans -> -trans + minTrans
            trans > maxTrans -> -trans + maxTrans
            else -> 0f
        }
    }

    override fun performClick(): Boolean {
        return false
    }

    private enum class ModeType { NONE, DRAG, ZOOM }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        /**
         * Single taps are passed on as a view click only after the detector rules out a double
         * tap.
         */
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            return callOnClick()
        }

        /**
         * Toggles the zoom. Any zoom above minimum goes back to 1 around the view center and is
         * recentered, while at minimum the image zooms to DOUBLE_TAP_SCALE at the tap point.
         * Dividing by saveScale turns the target zoom into the relative factor that scale expects.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            mode = ModeType.ZOOM

            if (saveScale > MIN_SCALE) {
                scale(MIN_SCALE / saveScale, viewWidth / 2f, viewHeight / 2f, true)
            } else {
                scale(DOUBLE_TAP_SCALE / saveScale, e.x, e.y)
            }
            return true
        }
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            mode = ModeType.ZOOM
            return true
        }

        /**
         * Each event carries the factor since the previous event, so repeated calls compound into
         * saveScale.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    }

    companion object {
        private const val MIN_SCALE = 1.0f
        private const val MAX_SCALE = 10.0f
        private const val DOUBLE_TAP_SCALE = 5.0f

        private const val DEBUG_TOUCH_VIEW = false
    }
}

/*
 * A floating video tile that shows WebRTC frames in a SurfaceViewRenderer, can be dragged, and
 * snaps to one of its parent's four corners. Frames pass straight to the renderer. A resolution
 * change resizes the renderer to a third of the screen width (portrait) or height (landscape).
 * Dragging is clamped to bounds set by the larger of the layout margin and the virtual margin on
 * each side. On release, the nearest corner is stored in shared preferences and the view snaps
 * there. Size changes and virtual-margin updates restore the stored corner, and each snap or hide
 * reports a Position to the optional listener.
 */
package com.jaltatia.spaces.conference.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import androidx.core.content.edit
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.R
import kotlin.math.abs
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.webrtc.EglBase
import org.webrtc.RendererCommon.RendererEvents
import org.webrtc.RendererCommon.ScalingType.SCALE_ASPECT_FIT
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame
import org.webrtc.VideoSink

private const val ALLOW_ANIMATION = false

private const val DEBUG_VIDEO_VIEW_POSITION = false

/**
 * A class representing an abstract Video View.
 */
abstract class AbstractVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0):
  FrameLayout(context, attrs, defStyleAttr, defStyleRes), VideoSink, RendererEvents {
  companion object {
    private const val ANIM_DURATION = 200L
    private const val MOVE_THRESHOLD = 20
  }

  protected val log: Logger by lazy { LoggerFactory.getLogger(objectIdentity) }

  protected abstract val sharedPrefsName: String
  /**
   * The file is "avport." plus the subclass's name, so each subclass keeps its own corner. Being
   * lazy, the abstract name is read only after the subclass has been constructed.
   */
  protected val sharedPrefs: SharedPreferences by lazy { context.getSharedPreferences("avport.$sharedPrefsName", Context.MODE_PRIVATE) }

  /**
   * Both children are looked up by id on first access, so the layout that holds them must already
   * be inflated.
   */
  protected val renderer: SurfaceViewRenderer by lazy { findViewById(R.id.renderer) }
  private val viewClickableArea: View by lazy { findViewById(R.id.view_clickable_area) }

  private val parentView get() = parent as View
  protected val parentWidth get() = parentView.width
  private val parentHeight get() = parentView.height

  // minimum distances from the parent's edges, applied in addition to the layout margins
  private var virtualMarginTop = 0
  private var virtualMarginBottom = 0
  private var virtualMarginStart = 0
  private var virtualMarginEnd = 0

  /**
   * Leftmost allowed x. For example, a start margin of 16 and a virtual start margin of 40 give
   * 40.
   */
  private val calculatedLeftX: Int
    get() = maxOf(this.marginStart, virtualMarginStart)
  /**
   * Rightmost allowed x. For example, a parent 1080 wide, an end margin of 16 and a width of 360
   * give 704.
   */
  private val calculatedRightX: Int
    get() = parentWidth - maxOf(this.marginEnd, virtualMarginEnd) - width

  private val calculatedTopY: Int
    get() = maxOf((this.layoutParams as? MarginLayoutParams)?.topMargin ?: 0, virtualMarginTop)
  private val calculatedBottomY: Int
    get() = parentHeight - maxOf((this.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0, virtualMarginBottom) - height

  protected var isFirstFrameRendered: Boolean = false
  /**
   * Zero until the first resolution callback. These values are reapplied to the renderer in
   * onSizeChanged.
   */
  private var videoCalculatedWidth = 0
  private var videoCalculatedHeight = 0

  /**
   * Compares the distance to the right bound with the distance to the left bound. With bounds 16
   * and 704 and x = 500, that is 204 against 484, so the result is true. A tie counts as left.
   */
  protected val isCloserToRight get() = abs(parentWidth - maxOf(this.marginEnd, virtualMarginEnd) - x - width) < abs(x - calculatedLeftX)
  /**
   * Same comparison on the vertical axis. A tie counts as top.
   */
  private val isCloserToBottom get() = abs(parentHeight - maxOf((this.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0, virtualMarginBottom) - y - height) < abs(y - calculatedTopY)

  // a hidden view is always reported as bottom right
  private val position
    get() = when {
      // Visibility is tested first, so a hidden view's real coordinates are ignored.
      visibility != View.VISIBLE || (isCloserToRight && isCloserToBottom) -> Position.BOTTOM_RIGHT
      isCloserToRight && !isCloserToBottom -> Position.TOP_RIGHT
      !isCloserToRight && isCloserToBottom -> Position.BOTTOM_LEFT
      !isCloserToRight && !isCloserToBottom -> Position.TOP_LEFT
      else -> error("How did we get here??")
    }
  /**
   * Both defaults are true, so with nothing stored yet the view starts at bottom right.
   */
  protected val isCloserToRightPrefs get() = sharedPrefs.getBoolean("isCloserToRight", true)
  protected val isCloserToBottomPrefs get() = sharedPrefs.getBoolean("isCloserToBottom", true)

  var onPositionChangedListener: ((position: Position) -> Unit)? = null

  /**
   * Passing this view as the events target routes first-frame and resolution callbacks back here.
   * Call this before any frame arrives.
   */
  fun initRenderer(eglBaseContext: EglBase.Context) {
    renderer.init(eglBaseContext, this)
    renderer.setZOrderMediaOverlay(true)
    renderer.setEnableHardwareScaler(true)
    renderer.setScalingType(SCALE_ASPECT_FIT)
  }

  /**
   * Because onTouch consumes down, move and up, clickListener runs only through the performClick
   * issued for a small movement.
   */
  fun initClickHandler(clickListener: () -> Unit) {
    viewClickableArea.setOnTouchListener { _, motionEvent -> onTouch(motionEvent) }
    viewClickableArea.setOnClickListener { clickListener() }
  }

  override fun onFirstFrameRendered() {
    isFirstFrameRendered = true
  }

  override fun onFrameResolutionChanged(frameWidth: Int, frameHeight: Int, frameRotation: Int) {
    // A rotation of 90 or 270 swaps the axes. For example, 640x480 rotated 90 becomes 480x640, an
    // aspect ratio of 0.75. On a portrait screen 1080 wide this gives 360x480.
    val (w, h) = if (frameRotation == 90 || frameRotation == 270) frameHeight to frameWidth else frameWidth to frameHeight
    val aspectRatio = w.toFloat() / h
    val newVideoWidth: Float
    val newVideoHeight: Float
    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
      newVideoWidth = context.resources.displayMetrics.widthPixels / 3f
      newVideoHeight = newVideoWidth / aspectRatio
    } else {
      newVideoHeight = context.resources.displayMetrics.heightPixels / 3f
      newVideoWidth = newVideoHeight * aspectRatio
    }
    videoCalculatedWidth = newVideoWidth.toInt()
    videoCalculatedHeight = newVideoHeight.toInt()
    // Posted so the layout params are changed on the UI thread. requestLayout then leads to
    // onSizeChanged, which snaps to the stored corner.
    post {
      val lps = renderer.layoutParams
      lps.width = videoCalculatedWidth
      lps.height = videoCalculatedHeight
      renderer.layoutParams = lps

      requestLayout()
    }
  }

  /**
   * A null event or any other action returns false and is not consumed.
   */
  protected open fun onTouch(event: MotionEvent?): Boolean {
    return when(event?.actionMasked) {
      MotionEvent.ACTION_DOWN -> {                              // 0
        initialX = x
        initialY = y
        // The offset between the view and the finger keeps the grab point under the finger while
        // dragging.
        dX = x - event.rawX
        dY = y - event.rawY
        true
      }
      MotionEvent.ACTION_MOVE -> {                              // 2
        // Clamped between the allowed bounds. With bounds 16 and 704, a finger position that would
        // put x at 800 yields 704.
        x = minOf(calculatedRightX.toFloat(), maxOf(calculatedLeftX.toFloat(), event.rawX + dX))
        y = minOf(calculatedBottomY.toFloat(), maxOf(calculatedTopY.toFloat(), event.rawY + dY))
        true
      }
      MotionEvent.ACTION_UP -> {                                // 1
        // Counts as a click only when the view is released within MOVE_THRESHOLD pixels of where
        // it was at ACTION_DOWN on both axes.
        val isClick = abs(x - initialX) < MOVE_THRESHOLD && abs(y - initialY) < MOVE_THRESHOLD
        // Saving before the snap records the corner nearest to the drop point. The snap then uses
        // the same two flags.
        savePosition()
        moveToClosestCorner(isCloserToRight, isCloserToBottom)
        if (isClick) {
          viewClickableArea.performClick()
        }
        true
      }
      else -> false
    }
  }

  /**
   * Drag state, written on ACTION_DOWN and read on move and up.
   */
  private var dX = 0f
  private var dY = 0f
  private var initialX = 0f
  private var initialY = 0f

  private fun savePosition() {
    // commit = false writes asynchronously with apply.
    sharedPrefs.edit(commit = false) {
      putBoolean("isCloserToRight", isCloserToRight)
      putBoolean("isCloserToBottom", isCloserToBottom)
    }
  }

  // the view is placed directly; the animate flag has no effect
  protected fun moveToClosestCorner(isCloserToRight: Boolean, isCloserToBottom: Boolean, animate: Boolean = true) {
    val xPos = calculateXPos(isCloserToRight)
    val yPos = calculateYPos(isCloserToBottom)
    x = xPos.toFloat()
    y = yPos.toFloat()
    notifyPositionChanged()
  }

  protected open fun beforeMoveToClosestCorner() {}

  /**
   * Subclasses may override this to place corners differently. The default uses the clamped
   * bounds.
   */
  protected open fun calculateXPos(isCloserToRight: Boolean): Int = if (isCloserToRight) calculatedRightX else calculatedLeftX

  protected open fun calculateYPos(isCloserToBottom: Boolean): Int = if (isCloserToBottom) calculatedBottomY else calculatedTopY

  protected open fun afterMoveToClosestCorner() {}

  private fun notifyPositionChanged() {
    onPositionChangedListener?.invoke(position)
  }

  /**
   * The bounds depend on the view's width and height, so after a resize the view is moved back to
   * the stored corner.
   */
  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Reapplies the last computed video size, so a layout pass does not lose it.
    val lps = renderer.layoutParams
    lps.width = videoCalculatedWidth
    lps.height = videoCalculatedHeight
    renderer.layoutParams = lps

    moveToClosestCorner(isCloserToRightPrefs, isCloserToBottomPrefs, ALLOW_ANIMATION)
  }

  /**
   * Releases the renderer before the view leaves the window. Frames sent after this are not shown.
   */
  override fun onDetachedFromWindow() {
    renderer.release()
    super.onDetachedFromWindow()
  }

  override fun onFrame(frame: VideoFrame) {
    renderer.onFrame(frame)
  }

  fun setMirror(isMirrored: Boolean) {
    renderer.setMirror(isMirrored)
  }

  /**
   * isPaused true uses GONE, so the view takes no layout space. The listener then receives
   * BOTTOM_RIGHT.
   */
  @Suppress("NAME_SHADOWING") fun hide(isPaused: Boolean) {
    val visibility = if (isPaused) View.GONE else View.VISIBLE
    renderer.visibility = visibility
    this.visibility = visibility
    notifyPositionChanged()
  }

  @Suppress("NAME_SHADOWING")
  fun setMargins(top: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null) {
    // When every argument is null, nothing changes and no new layout is requested.
    if (listOf(top, bottom, start, end).all { it == null }) return
    val params = layoutParams as MarginLayoutParams

    top?.let { params.topMargin = it }
    bottom?.let { params.bottomMargin = it }
    // Start and end are resolved against the layout direction.
    start?.let { params.setMarginStart(it) }
    end?.let { params.setMarginEnd(it) }

    // Reassigning the params triggers a new layout pass.
    setLayoutParams(params)
  }

  @Suppress("NAME_SHADOWING")
  fun setVirtualMarginsAndMove(top: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null) {
    // Null arguments keep their current virtual margin. Any change re-clamps the view at once.
    if (listOf(top, bottom, start, end).all { it == null }) return

    top?.let { virtualMarginTop = it }
    bottom?.let { virtualMarginBottom = it }
    start?.let { virtualMarginStart = it }
    end?.let { virtualMarginEnd = it }

    // Moves to the stored corner rather than the current one, so a drag that was not yet released
    // is discarded.
    moveToClosestCorner(isCloserToRightPrefs, isCloserToBottomPrefs)
  }
}

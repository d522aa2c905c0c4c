/*
 * Draws the user's own video tile, which can slide almost fully off the left or right edge of its
 * parent and back, leaving only a handle strip of showHideHandlersWidth visible. Tapping a handle
 * calls one of the onHide/onShow methods, and each goes through performHideShowAnimation, which
 * animates x, updates state and saves an "isHidden" flag. The state field drives the calculateXPos
 * override, so corner placement keeps a hidden tile at its edge. fixInitialPosition and
 * afterMoveToClosestCorner restore the saved hidden state, and the overlay controls fade out 5000
 * ms after changeControlsVisibility.
 */
package com.jaltatia.spaces.conference.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.jaltatia.android.spaces.mpaas.api.MpaasNetworkStatus
import com.jaltatia.spaces.R

/**
 * Slide duration in milliseconds for hiding and showing, half the 200 ms fade used for the
 * controls.
 */
private const val HIDE_SHOW_ANIM_DURATION = 100L

/**
 * Self video view
 */
internal class LocalVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AbstractVideoView(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Called when [switchCamControl] is clicked.
     * Switches between front and back cameras of this device.
     */
    var switchCameraClickListener: (() -> Unit)? = null

    /**
     * Width of show/hide handlers
     */
    private val showHideHandlersWidth = resources.getDimensionPixelSize(R.dimen.view_local_video_handlers_width)

    /**
     * Self view state, can be one of [SelfViewState]
     */
    private var state = SelfViewState.SHOWN

    /**
     * The "isHidden" flag is read and written through the inherited sharedPrefs, kept under this
     * name.
     */
    override val sharedPrefsName = "full.local"

    /**
     * Each of these is assigned once in init, after the layout is inflated.
     */
    private val root: ViewGroup
    private val networkStatusLabel: TextView
    private val switchCamControl: ImageView
    private val hideToRightControl: ImageView
    private val showFromRightControl: ImageView
    private val hideToLeftControl: ImageView
    private val showFromLeftControl: ImageView
    private val controlsFadeTransition: Transition
    private val controlsHideRunnable: Runnable

    init {
        // Inflation has to come first, since every findViewById below looks inside the layout just
        // attached to this view.
        LayoutInflater.from(context).inflate(R.layout.view_local_video, this)
        root = findViewById(R.id.root)
        networkStatusLabel = findViewById(R.id.network_status_label)
        switchCamControl = findViewById(R.id.switch_cam_view)
        hideToRightControl = findViewById(R.id.hide_to_right_view)
        showFromRightControl = findViewById(R.id.show_from_right_view)
        hideToLeftControl = findViewById(R.id.hide_to_left_view)
        showFromLeftControl = findViewById(R.id.show_from_left_view)

        // If no listener is set, a tap on the switch control does nothing.
        switchCamControl.setOnClickListener {
            switchCameraClickListener?.invoke()
        }

        hideToRightControl.setOnClickListener { onHideToRight() }
        showFromRightControl.setOnClickListener { onShowFromRight() }
        hideToLeftControl.setOnClickListener { onHideToLeft() }
        showFromLeftControl.setOnClickListener { onShowFromLeft() }

        // Only these three controls fade; the show-from handles and the network label change
        // visibility at once.
        controlsFadeTransition = Fade().apply {
            duration = 200L
            addTarget(R.id.switch_cam_view)
            addTarget(R.id.hide_to_right_view)
            addTarget(R.id.hide_to_left_view)
        }

        // Hides the switch and both hide handles with a fade, and leaves the show handles as they
        // are; changeControlsVisibility schedules it.
        controlsHideRunnable = Runnable {
            TransitionManager.beginDelayedTransition(root, controlsFadeTransition)
            switchCamControl.visibility = View.GONE
            hideToRightControl.visibility = View.GONE
            hideToLeftControl.visibility = View.GONE
        }
    }

    /**
     * Computes whether the self view should be hidden
     */
    private val isHiddenPrefs: Boolean
        get() = sharedPrefs.getBoolean("isHidden", false)

    /**
     * Computes whether the self view is hidden
     */
    private val isHidden: Boolean
        get() = state != SelfViewState.SHOWN

    /**
     * @return the left coordinate if the view is hidden
     */
    private val hiddenLeftCoordinate: Int
        get() = -renderer.measuredWidth - showHideHandlersWidth

    /**
     * @return the right coordinate if the view is hidden
     */
    private val hiddenRightCoordinate: Int
        get() = parentWidth - showHideHandlersWidth

    /**
     * If the local view visibility has been changed in the last Activity instance, hides it.
     */
    fun fixInitialPosition() {
        // Reads the saved corner once, so the hidden side and the corner move agree.
        val isCloserToRightCorner = isCloserToRightPrefs
        val isCloserToBottomCorner = isCloserToBottomPrefs
        // State is set before moveToClosestCorner, so calculateXPos returns the hidden edge
        // coordinate instead of the normal corner x.
        if (isHiddenPrefs) {
            if (isCloserToRightCorner) {
                state = SelfViewState.SHRUNK_TO_RIGHT
                showFromRightControl.visibility = View.VISIBLE
            } else {
                state = SelfViewState.SHRUNK_TO_LEFT
                showFromLeftControl.visibility = View.VISIBLE
            }
        }
        moveToClosestCorner(isCloserToRightCorner, isCloserToBottomCorner, false)
    }

    /**
     * On ACTION_UP, a visible hide handle is moved to the side the tile now sits closer to, since
     * a drag may have changed sides. Other actions go straight to the base class.
     */
    override fun onTouch(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_UP ->
                if (isCloserToRight) {
                    val isRightVisible = hideToRightControl.visibility == View.VISIBLE
                    val isLeftVisible = hideToLeftControl.visibility == View.VISIBLE
                    // If the left handle was showing and the tile ends up nearer the right, the
                    // right one becomes visible; if neither was showing, both stay gone.
                    hideToRightControl.visibility = if (isRightVisible || isLeftVisible) View.VISIBLE else View.GONE
                    hideToLeftControl.visibility = View.GONE
                } else {
                    val isRightVisible = hideToRightControl.visibility == View.VISIBLE
                    val isLeftVisible = hideToLeftControl.visibility == View.VISIBLE
                    hideToLeftControl.visibility = if (isRightVisible || isLeftVisible) View.VISIBLE else View.GONE
                    hideToRightControl.visibility = View.GONE
                }
        }
        return super.onTouch(event)
    }

    /**
     * Shows the network status indicator.
     */
    fun showNetworkStatusIcon(status: MpaasNetworkStatus) {
        // Places the status drawable at the end edge; the label's contentDescription carries the
        // status text for accessibility.
        networkStatusLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, status.networkStatusDrawable, 0
        )
        networkStatusLabel.contentDescription = resources.getString(status.networkStatusLabel)
    }

    /**
     * Toggles the visibility of the local video view controls and schedules hiding them.
     *
     * @param isSwitchVideoAllowed Whether the [switchCamControl] can be visible
     */
    fun changeControlsVisibility(isSwitchVideoAllowed: Boolean) {
        // Cancels a pending hide, so each call restarts the 5000 ms timer.
        removeCallbacks(controlsHideRunnable)
        TransitionManager.beginDelayedTransition(root, controlsFadeTransition)
        // When switching is not allowed, the switch control keeps whatever visibility it had.
        if (isSwitchVideoAllowed) {
            switchCamControl.visibility = if (switchCamControl.isVisible) View.GONE else View.VISIBLE
        }
        // Only the handle on the near side is toggled, and the far one is always forced gone.
        if (isCloserToRight) {
            hideToRightControl.visibility = if (hideToRightControl.isVisible) View.GONE else View.VISIBLE
            hideToLeftControl.visibility = View.GONE
        } else {
            hideToLeftControl.visibility = if (hideToLeftControl.isVisible) View.GONE else View.VISIBLE
            hideToRightControl.visibility = View.GONE
        }
        // After the delay, all three controls are hidden whether this call showed them or not.
        postDelayed(controlsHideRunnable, CONTROLS_HIDE_RUNNABLE_DELAY)
    }

    /**
     * The show handle appears before the slide starts.
     */
    private fun onHideToRight() {
        showFromRightControl.visibility = View.VISIBLE
        performHideShowAnimation(hiddenRightCoordinate, SelfViewState.SHRUNK_TO_RIGHT)
    }

    private fun onShowFromRight() {
        showFromRightControl.visibility = View.GONE
        // Puts the renderer flush with the right edge: with a parent of 1080 and a renderer of
        // 300, x is 780.
        performHideShowAnimation(parentWidth - renderer.measuredWidth, SelfViewState.SHOWN)
    }

    private fun onHideToLeft() {
        showFromLeftControl.visibility = View.VISIBLE
        performHideShowAnimation(hiddenLeftCoordinate, SelfViewState.SHRUNK_TO_LEFT)
    }

    private fun onShowFromLeft() {
        showFromLeftControl.visibility = View.GONE
        // x of 0 puts the tile flush with the parent's left edge.
        performHideShowAnimation(0, SelfViewState.SHOWN)
    }

    /**
     * State and the saved flag change when the animation starts, so anything reading them
     * mid-slide already sees the new state.
     */
    private fun performHideShowAnimation(newX: Int, newState: SelfViewState) {
        animate().x(newX.toFloat()).setDuration(HIDE_SHOW_ANIM_DURATION).withStartAction {
            state = newState
            saveIsHiddenState()
        }.start()
    }

    /**
     * When shown, placement falls back to the base class. With a 300 px renderer, 48 px handles
     * and a 1080 px parent, the hidden x is -348 on the left and 1032 on the right.
     */
    override fun calculateXPos(isCloserToRight: Boolean) = when (state) {
        SelfViewState.SHOWN -> super.calculateXPos(isCloserToRight)
        SelfViewState.SHRUNK_TO_LEFT -> hiddenLeftCoordinate
        SelfViewState.SHRUNK_TO_RIGHT -> hiddenRightCoordinate
    }

    /**
     * Stores true for either shrunk state. The side is not saved here; on restore it comes from
     * isCloserToRightPrefs.
     */
    private fun saveIsHiddenState() {
        sharedPrefs.edit {
            putBoolean("isHidden", isHidden)
        }
    }

    /**
     * Re-hides only when a frame has rendered, the tile is not already hidden and the saved flag
     * says hidden. The hide runs on the next animation frame, not at once.
     */
    override fun afterMoveToClosestCorner() {
        if (isFirstFrameRendered) { // In general case don't animate until first frame is rendered
            if (!isHidden) { // Don't animate if is already hidden
                if (isHiddenPrefs) { // If hidden before restart
                    if (isCloserToRightPrefs) {
                        postOnAnimation(::onHideToRight)
                    } else {
                        postOnAnimation(::onHideToLeft)
                    }
                }
            }
        }
    }

    /**
     * Show local view if it's hidden
     */
    fun showIfHidden() {
        // A shown tile is left untouched.
        when (state) {
            SelfViewState.SHRUNK_TO_LEFT -> onShowFromLeft()
            SelfViewState.SHRUNK_TO_RIGHT -> onShowFromRight()
            else -> return
        }
    }

    /**
     * Sets visibility of the [networkStatusLabel].
     *
     * @param visible if true [networkStatusLabel] will be shown, otherwise it will be hidden.
     */
    fun setNetworkStatusLabelVisible(visible: Boolean) {
        networkStatusLabel.isVisible = visible
    }

    /**
     * Sets visibility of the [switchCamControl].
     *
     * @param visible if true [switchCamControl] will be shown, otherwise it will be hidden.
     */
    fun setSwitchCameraControlVisible(visible: Boolean) {
        // A later controlsHideRunnable still hides the switch control after this shows it.
        switchCamControl.isVisible = visible
    }
}

/**
 * Delay in milliseconds before controlsHideRunnable hides the overlay controls.
 */
private const val CONTROLS_HIDE_RUNNABLE_DELAY = 5000L

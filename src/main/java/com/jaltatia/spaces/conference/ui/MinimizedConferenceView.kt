/*
 * Shows a small floating conference view that switches between the remote video renderer, an
 * active-speaker avatar and a progress indicator, and can lay screen-sharing or whiteboard images
 * over them with a toggle control. The loading and audio-only flags are kept together, so each
 * setter works out avatar and renderer visibility from both flags. The sharing setters refresh the
 * toggle icon from the current overlay visibility. While attached, the view listens to global
 * layout of its container, so a change in keyboard visibility moves it back to its stored corner.
 * Avatar and progress views are sized from the screen by a file-level helper.
 */
package com.jaltatia.spaces.conference.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.jaltatia.android.spaces.utilities.getColorCompat
import com.jaltatia.android.spaces.utilities.isKeyboardVisible
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.Member
import com.jaltatia.spaces.util.GlideCircleWithBorder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class MinimizedConferenceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : AbstractVideoView(context, attrs, defStyleAttr, defStyleRes), ViewTreeObserver.OnGlobalLayoutListener {

    private val conferenceContainer: ViewGroup
    private val activeSpeakerAvatar: ImageView
    private val screenSharingView: ImageView
    private val whiteboardSharingView: ImageView
    private val switchScreenSharingControl: ImageView
    private val progressBar: View
    /**
     * Supplies the base view's shared preferences name for this subclass.
     */
    override val sharedPrefsName = "min.remote"
    /**
     * The loading and audio-only flags together decide what the view shows, so both are stored
     * rather than applied once.
     */
    private var isLoading = false
    /**
     * Last observed keyboard state, so onGlobalLayout acts only when the keyboard opens or closes,
     * not on every layout pass.
     */
    private var isKeyboardOpened = false
    private var isAudioOnly = false

    /**
     * Called when the toggle control is tapped; while it is null the tap does nothing.
     */
    var screenSharingControlClickListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_minimized_conference, this)
        conferenceContainer = findViewById(R.id.minimized_conference_container)
        // Resizes the avatar from the screen size; the new size is applied in a posted runnable.
        activeSpeakerAvatar = findViewById<ImageView>(R.id.active_speaker_avatar).also { it.adjustSize() }
        screenSharingView = findViewById(R.id.minimized_screen_sharing_view)
        whiteboardSharingView = findViewById(R.id.minimized_whiteboard_sharing_view)
        switchScreenSharingControl = findViewById<ImageView>(R.id.switch_screen_sharing_view).apply {
            setOnClickListener { screenSharingControlClickListener?.invoke() }
        }
        progressBar = findViewById<View>(R.id.progress).also { it.adjustSize() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so layout callbacks never reach a detached view.
        conferenceContainer.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        // Removed before the base detach runs, pairing with the registration in
        // onAttachedToWindow; without it the container's observer would keep a reference to this
        // view.
        conferenceContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDetachedFromWindow()
    }

    /**
     * Runs on every layout of the container, but moves the view only when the keyboard state
     * flipped, the view is docked at the bottom and it still has a parent. For example, if the
     * keyboard opens while the view sits bottom-right, the state goes from false to true and the
     * view snaps to its stored corner without animation.
     */
    override fun onGlobalLayout() {
        val keyboardVisible = isKeyboardVisible(this)
        if ((keyboardVisible != isKeyboardOpened) && isCloserToBottomPrefs && parent != null) {
            moveToClosestCorner(isCloserToRightPrefs, isCloserToBottomPrefs, animate = false)
        }
        isKeyboardOpened = keyboardVisible
    }

    fun setIsAudioOnly(isAudioOnly: Boolean) {
        this.isAudioOnly = isAudioOnly
        // Loading hides both the avatar and the renderer; when not loading, audio-only shows the
        // avatar, and otherwise the renderer is shown.
        activeSpeakerAvatar.visibility = if (!isLoading && isAudioOnly) View.VISIBLE else View.GONE
        renderer.visibility = if (isLoading || isAudioOnly) View.GONE else View.VISIBLE
    }

    /**
     * Applies the same two visibility rules as setIsAudioOnly, so the two setters give the same
     * result whichever is called first.
     */
    fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        activeSpeakerAvatar.visibility = if (!isLoading && isAudioOnly) View.VISIBLE else View.GONE
        renderer.visibility = if (isLoading || isAudioOnly) View.GONE else View.VISIBLE
    }

    fun setActiveSpeaker(activeSpeaker: Member?) {
        // With no active speaker, the disabled-video icon is shown instead of a picture.
        if (activeSpeaker == null) {
            activeSpeakerAvatar.setImageResource(R.drawable.ic_video_off_white_disabled_32dp)
        } else {
            setRemotePartyOnAuraCall(activeSpeaker.userInfo.pictureUrl)
        }
    }

    /**
     * Loads the URL as a bitmap, circle-crops it and then adds a border in the outline colour,
     * with 2 as the border argument. The common avatar drawable is shown while the image loads and
     * when loading fails.
     */
    fun setRemotePartyOnAuraCall(pictureUrl: String?) {
        val outlineColor = getColorCompat(context, R.color.conf_profile_picture_outline)
        Glide.with(context).asBitmap()
            .load(pictureUrl)
            .placeholder(R.drawable.ic_common_avatar_192dp)
            .error(R.drawable.ic_common_avatar_192dp)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .transform(GlideCircleWithBorder(2, outlineColor))
            .into(activeSpeakerAvatar)
    }

    /**
     * Each overlay or control visibility change refreshes the toggle icon, because the icon
     * depends on whether an overlay is visible.
     */
    fun setScreenSharingViewVisibility(isVisible: Boolean) {
        screenSharingView.visibility = if (isVisible) VISIBLE else GONE
        setupScreenSharingControlIcon()
    }

    fun setWhiteboardSharingViewVisibility(isVisible: Boolean) {
        whiteboardSharingView.visibility = if (isVisible) VISIBLE else GONE
        setupScreenSharingControlIcon()
    }

    fun setScreenSharingControlVisibility(isVisible: Boolean) {
        switchScreenSharingControl.visibility = if (isVisible) VISIBLE else GONE
        setupScreenSharingControlIcon()
    }

    /**
     * A null bitmap clears the overlay image.
     */
    fun setScreenSharingViewBitmap(bitmap: Bitmap?) {
        screenSharingView.setImageBitmap(bitmap)
    }

    fun setWhiteboardSharingViewBitmap(bitmap: Bitmap?) {
        whiteboardSharingView.setImageBitmap(bitmap)
    }

    /**
     * Gives the "off" icon while either overlay is visible and the "on" icon only when both are
     * hidden.
     */
    private fun getScreenSharingControlIcon(): Int =
        if (screenSharingView.visibility == VISIBLE || whiteboardSharingView.visibility == VISIBLE)
            R.drawable.minimized_view_switch_screen_sharing_off
        else
            R.drawable.minimized_view_switch_screen_sharing_on

    private fun setupScreenSharingControlIcon() {
        switchScreenSharingControl.setImageResource(getScreenSharingControlIcon())
    }
}

/**
 * Divisor applied to the screen side that sets the view's shorter side.
 */
private const val MINIMIZED_VIEW_SIZE_REDUCTION_FACTOR = 3

/**
 * Portrait takes a third of the screen width as the width: on a 1080-pixel-wide screen that is 360
 * wide and 450 high. Landscape takes a third of the screen height: 1080 high gives 360 high and
 * 450 wide.
 */
private fun View.adjustSize() {
    val screenWidth = context.resources.displayMetrics.widthPixels
    val screenHeight = context.resources.displayMetrics.heightPixels
    val newWidth: Float
    val newHeight: Float
    // The longer side of the minimized view is 1.25 times its shorter side
    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        newWidth = screenWidth / MINIMIZED_VIEW_SIZE_REDUCTION_FACTOR.toFloat()
        newHeight = newWidth * 1.25f
    } else {
        newHeight = screenHeight / MINIMIZED_VIEW_SIZE_REDUCTION_FACTOR.toFloat()
        newWidth = newHeight * 1.25f
    }

    // The sizes are computed at once but applied later, to the layout params the view holds when
    // the runnable runs. Reassigning them makes the view request a new layout.
    post {
        val layoutParams = layoutParams
        layoutParams.width = newWidth.toInt()
        layoutParams.height = newHeight.toInt()

        this.layoutParams = layoutParams
    }
}

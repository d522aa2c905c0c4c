/*
 * Mirrors the conference onto the first presentation-category display. Each display add or remove
 * reruns update, which compares that display with the one in use and switches through dismiss and
 * show. show builds a Presentation holding a video renderer with an image view over it. dismiss
 * tears both down and clears the fields. Owners call release to stop listening.
 */
package com.jaltatia.vantage.basic.vantagelibrary

import android.app.Presentation
import android.content.Context
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import org.webrtc.EglBase
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoSink

/**
 * Shows the conference on an external (presentation) display while one is connected: the far
 * end's video, the shared content, or both. [onShown] runs when a display is taken into use,
 * [onDismissed] when it goes away; the connection listener hears of both.
 */
internal class ExternalPresentation(
    private val context: Context,
    private val eglBaseContext: EglBase.Context,
    private val onShown: () -> Unit,
    private val onDismissed: () -> Unit,
) {
    private val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    private var presentation: Presentation? = null
    private var renderer: SurfaceViewRenderer? = null
    private var sharing: ImageView? = null
    private var connectionChangeListener: ((Boolean) -> Unit)? = null

    /** The far end's video goes here while a display is connected. */
    val videoRenderer: VideoSink?
        get() = renderer

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = update()
        override fun onDisplayRemoved(displayId: Int) = update()
        override fun onDisplayChanged(displayId: Int) {}
    }

    /**
     * Registered on the main looper, so display events run on the UI thread. The immediate update
     * picks up a display that was already connected.
     */
    init {
        displayManager.registerDisplayListener(displayListener, Handler(Looper.getMainLooper()))
        update()
    }

    fun isConnected() = presentation != null

    fun setConnectionChangeListener(listener: (Boolean) -> Unit) {
        connectionChangeListener = listener
    }

    fun showVideo(show: Boolean) {
        renderer?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showSharing(show: Boolean) {
        sharing?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setContentSharingBitmap(frame: Bitmap) {
        sharing?.setImageBitmap(frame)
    }

    fun release() {
        displayManager.unregisterDisplayListener(displayListener)
        dismiss()
    }

    private fun update() {
        val display = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).firstOrNull()
        // A different display replaces the current one: while showing on display 2, if display 3
        // comes first in the list, 2 is dismissed and then 3 is shown.
        if (display != null && presentation?.display?.displayId != display.displayId) {
            dismiss()
            show(display)
        } else if (display == null && presentation != null) {
            dismiss()
        }
    }

    private fun show(display: Display) {
        val presentation = Presentation(context, display)
        // The renderer shares the given EGL context. The image view is added second, so shared
        // content draws over the video.
        val renderer = SurfaceViewRenderer(presentation.context).apply { init(eglBaseContext, null) }
        val sharing = ImageView(presentation.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        presentation.setContentView(FrameLayout(presentation.context).apply {
            addView(renderer)
            addView(sharing)
        })
        presentation.show()
        // The fields are set before the callbacks, so isConnected and videoRenderer already report
        // the new display inside them.
        this.presentation = presentation
        this.renderer = renderer
        this.sharing = sharing
        onShown()
        connectionChangeListener?.invoke(true)
    }

    private fun dismiss() {
        // Returns early when nothing is shown, so a second release fires no callbacks.
        val presentation = presentation ?: return
        presentation.dismiss()
        renderer?.release()
        this.presentation = null
        renderer = null
        sharing = null
        onDismissed()
        connectionChangeListener?.invoke(false)
    }
}

/*
 * Shows remote conference video and shared-content frames on a secondary display through a
 * Presentation dialog. onCreate inflates the layout, sets up the SurfaceViewRenderer with the
 * conference's shared EGL context when one exists, and hands the renderer to the conference's
 * rendering facade. It then sets initial visibility from the conference's externalDisplayVideo and
 * externalDisplaySharing flags. showVideo and showSharing require onCreate to have run. They show
 * the dialog when their stream is turned on, and hide it only when the other stream's flag is also
 * off. dismiss detaches the sharing observer, clears the facade's renderer and releases the
 * renderer.
 */
package com.jaltatia.spaces.conference.ui

import android.app.Presentation
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.android.spaces.utilities.videoOrientation
import com.jaltatia.android.spaces.utilities.videoResolution
import com.jaltatia.spaces.R
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.conference.model.ExternalPresentation
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer

/** A Presentation that shows a SurfaceView on a secondary display in the rough shape of this layout xml file. */
class ExternalPresentationImpl(context: Context, private val conference: Conference, presentationDisplay: Display)
    : Presentation(context, presentationDisplay), ExternalPresentation {

    override val presentationDisplay: Display = presentationDisplay
    /**
     * Set true only as the last step of onCreate; showVideo and showSharing check it and throw
     * IllegalStateException before then.
     */
    override var created: Boolean = false

    private val log: Logger = LoggerFactory.getLogger(objectIdentity)

    private lateinit var videoRenderer: SurfaceViewRenderer
    private lateinit var contentSharingBitmap: ImageView
    /**
     * Reads the conference flag on every access, so the hide decisions in showVideo and
     * showSharing see the current state of the other stream.
     */
    private val externalDisplayVideoShowing: Boolean get() = conference.externalDisplayVideo.value
    private val externalDisplaySharingShowing: Boolean get() = conference.externalDisplaySharing.value

    override val videoResolutionString get() = display.videoResolutionString

    override val rootView: ViewGroup get() = findViewById(R.id.presentation_container)

    override fun toString(): String {
        return "$objectIdentity{Display ${display.displayId} \"${display.name}\"}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.external_presentation)
        videoRenderer = findViewById(R.id.renderer)
        contentSharingBitmap = findViewById(R.id.content_sharing_bitmap)

        // Initialize shared EglContext.
        conference.rootEglBase?.eglBaseContext?.let { eglBaseContext ->
            log.debug("Initializing external {}", videoRenderer)
            // This setup runs only when the conference exposes an EGL base context; without one,
            // the renderer is still handed to the facade below.
            videoRenderer.init(eglBaseContext, null)
            videoRenderer.setZOrderMediaOverlay(true)
            videoRenderer.setEnableHardwareScaler(true /* enabled */)
            videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        }

        conference.videoRenderingFacade.remoteExternalDisplayRenderer = videoRenderer

        videoRenderer.visibility = if (externalDisplayVideoShowing) View.VISIBLE else View.GONE
        contentSharingBitmap.visibility = if (externalDisplaySharingShowing) View.VISIBLE else View.GONE

        created = true
    }

    /**
     * Toggle visibility of external presentation video stream.
     * @param show True to show remote video stream on external presentation, false otherwise.
     */
    override fun showVideo(show: Boolean) {
        check(created) { "External presentation must have gone through onCreate() first" }

        log.debug("External show video {}", show)

        if (show) {
            show()
        } else {
            // Turning video off keeps the dialog up while sharing is on, e.g. show=false with
            // sharing true only sets the renderer to GONE.
            if (!externalDisplaySharingShowing) {
                hide()
            }
        }

        videoRenderer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Toggle visibility of external presentation sharing stream.
     * @param show True to show sharing stream remote video stream on external presentation, false otherwise.
     */
    override fun showSharing(show: Boolean) {
        check(created) { "External presentation must have gone through onCreate() first" }

        log.debug("External show sharing {}", show)

        if (show) {
            show()
            // One observer serves both LiveData sources, so whichever posts last fills the image
            // view; observeForever is not lifecycle-bound, so it is removed explicitly in the else
            // branch and in dismiss.
            conference.screenSharingFrame.observeForever(sharingFrameObserver)
            conference.whiteboardFrame.observeForever(sharingFrameObserver)
        } else {
            conference.screenSharingFrame.removeObserver(sharingFrameObserver)
            conference.whiteboardFrame.removeObserver(sharingFrameObserver)

            if (!externalDisplayVideoShowing) {
                hide()
            }
        }

        contentSharingBitmap.visibility = if (show) View.VISIBLE else View.GONE
    }

    private val sharingFrameObserver: Observer<Bitmap> = Observer(::setContentSharingBitmap)

    /**
     * Used to update this external presentation sharing stream with the current visible frame.
     * @param frame A frame to be drawn on the secondary display.
     */
    private fun setContentSharingBitmap(frame: Bitmap?) {
        // Null frames are ignored, leaving the previous bitmap on screen.
        if (frame != null) {
            contentSharingBitmap.setImageBitmap(frame)
        }
    }

    override fun dismiss() {
        if (externalDisplaySharingShowing) {
            conference.screenSharingFrame.removeObserver(sharingFrameObserver)
            conference.whiteboardFrame.removeObserver(sharingFrameObserver)
        }
        conference.videoRenderingFacade.remoteExternalDisplayRenderer = null
        // Guards a dismiss that happens before onCreate, where touching the lateinit renderer
        // would throw.
        if (::videoRenderer.isInitialized) {
            videoRenderer.release()
        }
        super.dismiss()
    }
}

/**
 * Formats the display's resolution for its current orientation; exposed through the
 * videoResolutionString property.
 */
private val Display.videoResolutionString: String
    get() = videoResolution.asString(videoOrientation)

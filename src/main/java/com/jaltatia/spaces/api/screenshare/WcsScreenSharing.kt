/*
 * Receives remote screen sharing over a WcsSession and publishes its state to the observable
 * values inherited from AbstractScreenSharing. startScreenSharing builds the session from the URL,
 * registers this object for live and frame events, then connects. Live events switch availability
 * and source, while frame start, block and end events feed an ImageCompositor whose bitmaps go to
 * reportScreenSharingFrame. Every state write here happens inside runOnUiThread, and
 * stopScreenSharing needs a prior startScreenSharing because session is lateinit.
 */
package com.jaltatia.spaces.api.screenshare

import android.graphics.Bitmap
import com.jaltatia.spaces.util.runOnUiThread
import com.briveza.log.UcLog
import io.zang.spaces.util.ImageCompositor
import io.zang.spaces.util.ImageCompositorImpl
import io.zang.spaces.wcs.FrameType
import io.zang.spaces.wcs.LiveEvent
import io.zang.spaces.wcs.LiveEventType
import io.zang.spaces.wcs.ScreenSharingFrameBlock
import io.zang.spaces.wcs.ScreenSharingFrameEnd
import io.zang.spaces.wcs.ScreenSharingFrameEvent
import io.zang.spaces.wcs.ScreenSharingFrameStart
import io.zang.spaces.wcs.WcsEventsListener
import io.zang.spaces.wcs.WcsScreenSharingFrameEventListener
import io.zang.spaces.wcs.WcsSession

class WcsScreenSharing(
    private val sessionFactory: (url: String) -> WcsSession,
    compositorFactory: (listener: (Bitmap) -> Unit) -> ImageCompositor = ::ImageCompositorImpl
) : AbstractScreenSharing(), WcsEventsListener, WcsScreenSharingFrameEventListener {

    private lateinit var session: WcsSession
    /**
     * The compositor gets reportScreenSharingFrame as its callback, so each bitmap it hands back
     * is reported through the base class.
     */
    private val imageCompositor = compositorFactory(::reportScreenSharingFrame)

    override fun startScreenSharing(sharingUrl: String) {
        UcLog.d(logTag, "Initializing screen sharing with <$sharingUrl>")
        session = sessionFactory(sharingUrl)
        session.apply {
            addEventsListener(this@WcsScreenSharing)
            addScreenSharingFrameEventsListener(this@WcsScreenSharing)
            connect()
        }

        // Resetting all four values means a new session starts unavailable, with no source or
        // frame from an earlier one.
        runOnUiThread {
            available.value = false
            receiving.value = false
            source.value = null
            frame.value = null
        }
    }

    override fun stopScreenSharing() {
        session.apply {
            removeEventsListener(this@WcsScreenSharing)
            removeScreenSharingFrameEventsListener(this@WcsScreenSharing)
            disconnect()
        }
        super.stopScreenSharing()
    }

    override fun onLiveEvent(liveEvent: LiveEvent) {
        when (liveEvent.type) {
            LiveEventType.START_SCREEN_SHARING -> handleStartScreenSharingEvent(liveEvent)
            LiveEventType.END_SCREEN_SHARING -> handleEndScreenSharingEvent()
            else -> Unit
        }
    }

    override fun onError() {
        UcLog.w(logTag, "Ending screen sharing session due to an error")
        // Errors go through the same path as a normal stop, so listeners are removed and the
        // session disconnected.
        stopScreenSharing()
    }

    override fun onScreenSharingFrameEvent(event: ScreenSharingFrameEvent) {
        when (event) {
            is ScreenSharingFrameStart -> {
                when (event.type) {
                    // Only key frames pass a width and height to the compositor; every other frame
                    // type becomes an intraframe call with no size.
                    FrameType.KEY_FRAME -> imageCompositor.onKeyframe(event.width.toInt(), event.height.toInt())
                    else -> imageCompositor.onIntraframe()
                }
            }
            is ScreenSharingFrameBlock -> imageCompositor.onFrameData(
                event.x.toInt(), event.y.toInt(), event.imageData
            )
            is ScreenSharingFrameEnd -> imageCompositor.onFrameEnd()
        }
    }

    private fun handleStartScreenSharingEvent(liveEvent: LiveEvent) {
        UcLog.d(logTag, "Started screen sharing session")
        runOnUiThread {
            available.value = true
            // The sender name from the start event becomes the visible source.
            source.value = liveEvent.fromName
        }
    }

    private fun handleEndScreenSharingEvent() {
        UcLog.d(logTag, "Ended screen sharing session")
        runOnUiThread {
            available.value = false
            receiving.value = false
            source.value = null
            frame.value = null
        }
    }

}

/*
 * Holds the observable state of a screen-sharing session (screen share, video clip and whiteboard)
 * as LiveData for observers and subclasses, with Boolean getters that read the non-null values.
 * Starting or stopping receipt of a screen share, and each new frame, is written from a coroutine
 * launched on Dispatchers.Main in the injected scope, so the value changes after the calling
 * method returns. Whiteboard receiving flags are instead set directly on the calling thread.
 * stopSession sets most of these fields back to false or null in a single main-thread block.
 */
package com.jaltatia.android.spaces.screenshare

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

/**
 * Every deferred update is launched in coroutineScope, so once that scope is cancelled those
 * updates no longer run.
 */
abstract class AbstractScreenSharing(protected val coroutineScope: CoroutineScope) : ScreenSharing {

    private val logger = LoggerFactory.getLogger(getObjectIdentity(this))

    override val screenSharingServiceOnline = MutableNonNullLiveData(false)
    override val screenSharingCanShareCapability = MutableNonNullLiveData(false)
    override val screenSharingAvailable = MutableNonNullLiveData(false)

    override val screenSharingCanShare: Boolean
        get() = screenSharingCanShareCapability.value

    override val isScreenSharingAvailable: Boolean
        get() = screenSharingAvailable.value

    override val receivingScreenSharing = MutableNonNullLiveData(false)
    override val isReceivingScreenSharing: Boolean
        get() = receivingScreenSharing.value

    override val sendingScreenSharing = MutableNonNullLiveData(false)
    override val isSendingScreenSharing: Boolean
        get() = sendingScreenSharing.value

    override val screenSharingSource = MutableLiveData<ScreenSharingUser>(null)

    override val screenSharingEndedBy = MutableLiveData<ScreenSharingUser>(null)

    override val notEnoughBandwidthToScreenShare = LiveEvent<Boolean>()

    override val screenSharingFrame = MutableLiveData<Bitmap>(null)

    /**
     * VIDEO CLIP
     */
    override val videoClipSharingAvailable = MutableNonNullLiveData(false)
    override val isVideoClipSharingAvailable: Boolean
        get() = videoClipSharingAvailable.value
    override val videoClipSharingSource = MutableLiveData<ScreenSharingUser>(null)
    override val videoClipSharingEndedBy = MutableLiveData<ScreenSharingUser>(null)

    override val videoClipSharingSending = LiveEvent<Boolean>()
    /**
     * The LiveEvent has no value until one is set, so comparing with true treats that unset state
     * as not sending.
     */
    protected fun isSendingVideoClipSharing(): Boolean = videoClipSharingSending.value == true


    /**
     * WHITEBOARD
     */
    override val whiteboardActive = MutableNonNullLiveData(false)
    override val isWhiteboardActive: Boolean
        get() = whiteboardActive.value

    override val whiteboardReceiving = MutableNonNullLiveData(false)

    override val whiteboardFrame = MutableLiveData<Bitmap>(null)
    /**
     * A plain property with no observers; the only place here that clears it is stopSession.
     */
    override var whiteboardInitiatedByMe: Boolean = false

    override val whiteboardAtMaxCapacity = LiveEvent<Boolean>()

    override fun startReceivingScreenSharing() {
        logger.debug("Started receiving screen sharing")
        reportScreenSharingStartedReceiving()
    }

    override fun stopReceivingScreenSharing() {
        logger.debug("Stopped receiving screen sharing")
        reportScreenSharingStoppedReceiving()
    }

    override fun startReceivingWhiteboard() {
        logger.debug("Started receiving whiteboard")
        whiteboardReceiving.value = true
    }

    override fun stopReceivingWhiteboard() {
        logger.debug("Stopped receiving whiteboard")
        whiteboardReceiving.value = false
    }

    override fun stopSession() {
        logger.debug("Cleaning up screen sharing session")
        // The resets run together in one launched block, so they take effect after stopSession has
        // returned.
        coroutineScope.launch(Dispatchers.Main) {
            screenSharingCanShareCapability.value = false
            screenSharingAvailable.value = false
            whiteboardActive.value = false
            videoClipSharingAvailable.value = false
            // screenSharingEndedBy, whiteboardFrame and whiteboardAtMaxCapacity are left as they
            // are by this reset.
            videoClipSharingEndedBy.value = null
            videoClipSharingSource.value = null
            videoClipSharingSending.value = false
            receivingScreenSharing.value = false
            whiteboardReceiving.value = false
            whiteboardInitiatedByMe = false
            screenSharingFrame.value = null
            sendingScreenSharing.value = false
            screenSharingSource.value = null
            screenSharingServiceOnline.value = false
            // This writes false into the event, so an observer attached afterwards may still
            // receive that value.
            notEnoughBandwidthToScreenShare.value = false
        }
    }

    private fun reportScreenSharingStartedReceiving() {
        coroutineScope.launch(Dispatchers.Main) {
            receivingScreenSharing.value = true
        }
    }

    /**
     * Each call launches its own coroutine, so when frames arrive quickly the frame set by the
     * last coroutine to run is the one that stays.
     */
    fun reportScreenSharingFrame(image: Bitmap) {
        coroutineScope.launch(Dispatchers.Main) {
            screenSharingFrame.value = image
        }
    }

    /**
     * Deferred in the same way as the start report, so a start followed by a stop ends with the
     * flag false.
     */
    private fun reportScreenSharingStoppedReceiving() {
        coroutineScope.launch(Dispatchers.Main) {
            receivingScreenSharing.value = false
        }
    }

}

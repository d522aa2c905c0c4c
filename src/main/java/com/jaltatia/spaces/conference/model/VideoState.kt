/*
 * Decides whether local video should be on by combining the user's block choice with the
 * foreground/background state, and passes the result to a VideoController. Each public method only
 * launches a coroutine on the given scope, which updates the flags and then recomputes.
 * previousVideoEnabled remembers the last value sent, so only changes reach the controller. The
 * listener is told only after user changes or explicit initial/report calls, and it receives the
 * user's block flag rather than the enabled state.
 */
package com.jaltatia.spaces.conference.model

import com.jaltatia.spaces.util.objectIdentity
import com.briveza.log.UcLog
import com.jaltatia.android.spaces.utilities.enabledOrDisabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * If you want to disable video, just call userSetVideoBlockState. This class handles the rest
 * (actually turn off the video when in the background)
 */
class VideoState(
    userBlockedVideo: Boolean,
    private val videoController: VideoController,
    private val listener: VideoBlockStateListener,
    private val coroutineScope: CoroutineScope,
) {
    private var inBackground = false
    /**
     * Last value passed to the controller. It starts false, so an initially enabled state counts
     * as a change and is applied.
     */
    private var previousVideoEnabled = false
    private var userBlockedVideo = false
    private val tag: String = objectIdentity

    /**
     * The constructor's block flag is stored only when this coroutine runs, and the field reads
     * false until then.
     */
    init {
        coroutineScope.launch {
            this@VideoState.userBlockedVideo = userBlockedVideo
            detectAndHandleChange(report = false)
        }
    }

    fun onBackground() {
        coroutineScope.launch {
            inBackground = true
            detectAndHandleChange(report = false)
        }
    }

    fun onForeground() {
        coroutineScope.launch {
            inBackground = false
            detectAndHandleChange(report = false)
        }
    }

    fun userSetVideoBlockState(newBlockState: Boolean) {
        coroutineScope.launch {
            userBlockedVideo = newBlockState
            detectAndHandleChange(report = true)
        }
    }

    /**
     * Applies the state and reports it even when it matches previousVideoEnabled.
     */
    fun initiallySetTrackState() {
        coroutineScope.launch {
            val newState = determineNewState()
            setVideoTrackState(newState)
            reportVideoState()
        }
    }

    @Suppress("unused")
    fun reportCurrentVideoState() {
        coroutineScope.launch {
            reportVideoState()
        }
    }

    private suspend fun detectAndHandleChange(report: Boolean) {
        val newState = determineNewState()
        // An update that leaves the result unchanged, such as blocking while in the background,
        // neither calls the controller nor reports.
        if (newState != previousVideoEnabled) {
            setVideoTrackState(newState)
            if (report) {
                reportVideoState()
            }
        }
    }

    private fun determineNewState(): Boolean {
        // Example: foreground and unblocked gives true, background gives false whatever the block
        // flag, and foreground and blocked gives false.
        val newState: Boolean = if (!inBackground && userBlockedVideo) {
            false
        } else {
            !inBackground && !userBlockedVideo
        }

        if (newState != previousVideoEnabled) {
            UcLog.d(
                tag,
                "From video ${enabledOrDisabled(previousVideoEnabled)} " +
                        "to video ${enabledOrDisabled(newState)}: " +
                        "${if (inBackground) "in background" else "in foreground"} & " +
                        "${if (userBlockedVideo) "user blocked video" else "user did not block video"}"
            )
        }

        return newState
    }

    private fun setVideoTrackState(newActive: Boolean) {
        previousVideoEnabled = newActive
        videoController.setVideoEnabled(newActive)
    }

    private suspend fun reportVideoState() {
        listener.onVideoBlockStateChanged(userBlockedVideo)
    }
}

package io.zang.spaces.wcs

/**
 * A single listener for connection, live events and screen sharing frames.
 */
interface WcsApiListener {
    fun onConnect()
    fun onLiveEvent(liveEvent: LiveEvent)
    fun onScreenSharingFrame(frameEvent: ScreenSharingFrameEvent)
}

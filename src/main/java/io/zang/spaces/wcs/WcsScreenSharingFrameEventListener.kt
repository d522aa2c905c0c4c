package io.zang.spaces.wcs

/**
 * Receives each parsed start, block or end event of a frame.
 */
interface WcsScreenSharingFrameEventListener {
    fun onScreenSharingFrameEvent(event: ScreenSharingFrameEvent)
}

package io.zang.spaces.wcs

/**
 * Live event and frame event listeners are added and removed through separate methods.
 */
interface WcsSession {
    fun connect()
    fun disconnect()
    fun addEventsListener(listener: WcsEventsListener)
    fun removeEventsListener(listener: WcsEventsListener)
    fun addScreenSharingFrameEventsListener(listener: WcsScreenSharingFrameEventListener)
    fun removeScreenSharingFrameEventsListener(listener: WcsScreenSharingFrameEventListener)
}

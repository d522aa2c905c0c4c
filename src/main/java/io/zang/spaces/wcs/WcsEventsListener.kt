package io.zang.spaces.wcs

/**
 * onError carries no detail. Frame events are delivered through a different listener.
 */
interface WcsEventsListener {
    fun onError()
    fun onLiveEvent(liveEvent: LiveEvent)
}

package com.jaltatia.spaces.conference.model

/**
 * Provides info about finish of asynchronous operations performed by the [MediaController].
 */
interface MediaControllerListener {

    /**
     * All callbacks default to no-ops, so implementers override only the events they need.
     */
    fun onMediaConnected() {}

    fun onMediaEstablished() {}

    fun onMediaTracksCreated() {}

    /**
     * Camera has been disconnected for some reason.
     */
    fun onCameraDisconnected() {}

    /**
     * Reported when local camera closing is finished.
     */
    fun onCameraClosed() {}

    fun onFailure() {}
}

package io.zang.spaces.util

/**
 * Events come from platform callbacks and broadcasts, so methods may be called on different
 * threads.
 */
interface NetworkStatusListener {
    /**
     * Will be called when the device changes interactive state (screen on/off), e.g. user presses
     * power button
     */
    fun onDeviceInteractiveStateChanged(interactiveState: Boolean)

    /**
     * Will be called when an active network becomes available
     */
    fun onNetworkAvailable()

    /**
     * Will be called when an active network is lost
     */
    fun onNetworkLost()

    /**
     * Will be called when the device changes idle state (some or all network feature might be
     * disabled)
     */
    // Only intended for Android 23 or later.
    fun onDeviceIdleStateChanged(idleState: Boolean)
}

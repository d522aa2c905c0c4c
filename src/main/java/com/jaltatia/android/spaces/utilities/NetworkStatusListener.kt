package com.jaltatia.android.spaces.utilities

/**
 * Returns network state change events to the listener.
 */
interface NetworkStatusListener {

    /**
     * Called when the network status that the listener monitors changes to available.
     */
    fun onNetworkAvailable() = Unit

    /**
     * Called when the network status that the listener monitors changes to lost.
     */
    fun onNetworkLost() = Unit

    /**
     * Called whenever device interactive state is changed.
     * @param interactiveState A boolean that represents the interactive state. When the device is active(screen is on) it is set to true, otherwise it is set to false.
     */
    fun onDeviceInteractiveStateChanged(interactiveState: Boolean) = Unit

    /**
     * Called whenever device idle state is changed.
     * @param idleState A boolean that represents the state. When the device is in idle mode(Doze mode) it is set to true, otherwise it is set to false.
     */
    fun onDeviceIdleStateChanged(idleState: Boolean) = Unit
}

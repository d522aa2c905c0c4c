package io.zang.spaces.util

/**
 * Listeners only hear changes made after they are added. Query the getters for the current state.
 */
interface NetworkStatusMonitor {

    /**
     * @return true if active network is available
     */
    fun getNetworkAvailable(): Boolean

    /**
     * @return true if device is in idle mode
     */
    fun isDeviceIdle(): Boolean

    /**
     * @return true if the screen is On
     */
    fun isDeviceInteractive(): Boolean

    /**
     * Adds Network status listener
     */
    fun addListener(listener: NetworkStatusListener)

    /**
     * Removes Network status listener
     */
    fun removeListener(listener: NetworkStatusListener)
}

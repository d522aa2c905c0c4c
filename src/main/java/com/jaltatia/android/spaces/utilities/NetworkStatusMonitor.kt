package com.jaltatia.android.spaces.utilities

/**
 * Monitors availability and quality of wireless or wired data networks.
 */
interface NetworkStatusMonitor {

    /**
     * LiveData object representing availability of a wireless or wired data network.
     */
    val connectivityLiveData: NonNullLiveData<Boolean>

    /**
     * Indicates if the metered network is currently used by application.
     */
    val isMeteredNetwork: Boolean

    /**
     * Suspending function which waits for wireless or wired data network connection.
     */
    suspend fun awaitNetworkConnection(howLong: Long)

    /**
     * Register a listener for network state changes.
     */
    fun addListener(listener: NetworkStatusListener)

    /**
     * Unregister a listener for network state changes.
     */
    fun removeListener(listener: NetworkStatusListener)

    /**
     * Returns current downstream bandwidth estimation in kilobits per second.
     */
    val downstreamBandwidthKbps: Int

    /**
     * Returns current upstream bandwidth estimation in kilobits per second.
     */
    val upstreamBandwidthKbps: Int

    /**
     * Returns if there is a network available.
     */
    val networkAvailable: Boolean

    /**
     * Returns If the device in doze mode or not.
     */
    val isDeviceIdle: Boolean

    /**
     * Returns If the device in interactive state(active, screen is on) or not.
     */
    val isDeviceInteractive: Boolean
}

/*
 * Answers every network question with fixed values: connected, unmetered, the device awake and
 * interactive, 10000 kbps each way.
 */
package com.jaltatia.android.spaces

import com.jaltatia.android.spaces.utilities.NetworkStatusListener
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.NonNullLiveData

/**
 * A network that is always up, for the clients' recoverable websockets in tests.
 */
object AvailableNetwork : NetworkStatusMonitor {
    override val connectivityLiveData = NonNullLiveData(true)
    override val isMeteredNetwork = false
    /**
     * Returns at once, so code that waits for a connection never blocks.
     */
    override suspend fun awaitNetworkConnection(howLong: Long) {}
    /**
     * Listeners are neither kept nor called.
     */
    override fun addListener(listener: NetworkStatusListener) {}
    override fun removeListener(listener: NetworkStatusListener) {}
    override val downstreamBandwidthKbps = 10000
    override val upstreamBandwidthKbps = 10000
    override val networkAvailable = true
    override val isDeviceIdle = false
    override val isDeviceInteractive = true
}

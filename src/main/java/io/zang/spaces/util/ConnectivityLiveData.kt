/*
 * Holds whether the active network is connected, as a live boolean that starts false. It checks
 * once at creation; while observed, it listens for networks with internet capability and rechecks
 * on each gain or loss. The callback is unregistered when no observer is active.
 */
package io.zang.spaces.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectivityLiveData @Inject constructor(
    private val connectivityManager: ConnectivityManager
    ) : NonNullLiveData<Boolean>(false) {
    init {
        value = false
        checkNetwork()
    }
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            checkNetwork()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            checkNetwork()
        }
    }

    override fun onActive() {
        val builder = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        checkNetwork()
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun checkNetwork() {
        @Suppress("DEPRECATION")
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        // Posted rather than set, since network callbacks may arrive off the main thread; having
        // no active network counts as false.
        postValue(networkInfo?.isConnected ?: false)
    }
}

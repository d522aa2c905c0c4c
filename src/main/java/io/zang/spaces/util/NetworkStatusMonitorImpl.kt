/*
 * Tracks connectivity, screen and device idle state and passes changes to the registered
 * NetworkStatusListener objects. Construction registers a ConnectivityManager callback for network
 * availability and loss and a broadcast receiver for screen on and off. On API 23 and later it
 * also registers a receiver for idle mode changes. Screen and idle events read the current state
 * from PowerManager before every listener is notified. The getters query ConnectivityManager and
 * PowerManager directly and cache nothing, so they work without any listener.
 */
package io.zang.spaces.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import android.os.PowerManager

import androidx.annotation.RequiresApi

import com.jaltatia.spaces.injection.ApplicationContext
import com.briveza.log.UcLog

import java.util.concurrent.CopyOnWriteArraySet

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NetworkStatusMonitorImpl @Inject constructor(
    @ApplicationContext context: Context,
    private val connectivityManager: ConnectivityManager,
    private val powerManager: PowerManager
) : NetworkStatusMonitor {

    private val logTag = "NetworkStatusMonitor"
    /**
     * Only onAvailable and onLost reach listeners; the other overrides log or do nothing. The
     * callback is registered for a plain request, not only the default network, so these can fire
     * once for each matching network, and listeners may get several available or lost calls in a
     * row.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        /**
         * Will be called when an active network becomes available
         */
        override fun onAvailable(network: Network) {
            UcLog.d(logTag, "onAvailable: ${getNetworkInfo(network)}")

            for (listener in listeners) {
                listener.onNetworkAvailable()
            }
        }

        /**
         * Will be called when an active network is lost
         */
        override fun onLost(network: Network) {
            for (listener in listeners) {
                listener.onNetworkLost()
            }
        }

        /**
         * Will be called when there is no network.
         */
        override fun onUnavailable() {
            UcLog.d(logTag, "onUnavailable")
        }

        /**
         * Will be called when the network is about to be lost.
         */
        override fun onLosing(network: Network, maxMsToLive: Int) {
        }

        /**
         * Will be called when the network status changes.
         */
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
        }

        /**
         * Will be called when the properties of the network change.
         */
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        }
    }

    /**
     * A copy-on-write set lets callbacks and receivers iterate while other threads add or remove
     * listeners, and adding the same listener twice has no effect. It is declared before init, so
     * it exists before any callback is registered.
     */
    private val listeners = CopyOnWriteArraySet<NetworkStatusListener>()

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(), networkCallback
        )

        // Add receiver that subscribes to device idle mode changes events (only valid for Android
        // 23 or later).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    handleIdleStateChangeEvent(intent)
                }
            }, IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))

            UcLog.d(logTag, "Registered receiver for idle mode change events")
        }

        // Add receiver that subscribes to screen on/off mode changes events
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }

        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The state comes from PowerManager when the broadcast arrives, not from the
                // action, so listeners get the device's actual state.
                val isInteractive = powerManager.isInteractive
                UcLog.i(
                    logTag, "Received ${intent.action}, interactive state changed to " +
                            "$isInteractive"
                )

                for (listener in listeners) {
                    listener.onDeviceInteractiveStateChanged(isInteractive)
                }
            }
        }, filter)

    }

    private fun getActiveNetworkInfo(): NetworkInfo? {
        return connectivityManager.activeNetworkInfo
    }

    override fun getNetworkAvailable(): Boolean {
        // No active network, or one that is not connected, reports false.
        return getActiveNetworkInfo()?.isConnected ?: false
    }

    override fun isDeviceIdle(): Boolean {
        // Idle mode does not exist before API 23, so older devices are reported as never idle.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            powerManager.isDeviceIdleMode
        } else {
            false
        }
    }

    override fun isDeviceInteractive(): Boolean {
        return powerManager.isInteractive
    }

    private fun getActiveNetworkInfoString(): String {
        return getActiveNetworkInfo()?.toString() ?: "no active network"
    }

    override fun addListener(listener: NetworkStatusListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: NetworkStatusListener) {
        listeners.remove(listener)
    }

    /**
     * Builds a log description; if the system has no info for the network, only the network itself
     * is printed.
     */
    private fun getNetworkInfo(network: Network): String {
        val networkInfo = connectivityManager.getNetworkInfo(network)
        return if (networkInfo == null) {
            "network $network"
        } else {
            "network $network - $networkInfo"
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun handleIdleStateChangeEvent(intent: Intent) {
        // The receiver is registered only for this action, so any other action throws
        // IllegalStateException.
        check(intent.action == PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)

        // As with screen events, the state is read from PowerManager instead of from the intent.
        val isDeviceIdleMode = powerManager.isDeviceIdleMode
        UcLog.i(logTag, "Idle mode changed to $isDeviceIdleMode")
        for (listener in listeners) {
            listener.onDeviceIdleStateChanged(isDeviceIdleMode)
        }
    }
}

package com.jaltatia.spaces.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.PowerManager
import com.jaltatia.android.spaces.utilities.MutableNonNullLiveData
import com.jaltatia.android.spaces.utilities.NetworkStatusListener
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.NonNullLiveData
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.ui.ApplicationLifecycleListener
import com.jaltatia.spaces.ui.ApplicationLifecycleObserver
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import org.slf4j.LoggerFactory

/**
 * Monitor of the network connectivity status and idle state.
 */
@Singleton
class NetworkStatusMonitorImpl @Inject constructor(
    @ApplicationContext context: Context,
    private val connectivityManager: ConnectivityManager,
    private val powerManager: PowerManager
) : NetworkStatusMonitor {
    private val log = LoggerFactory.getLogger("NetworkStatusMonitor")

    /**
     * Storing the active network - obtained from the network monitor callback
     */
    private var activeNetwork: Network? = null
    /**
     * Callbacks and receivers iterate this set while callers add or remove listeners, and
     * awaitNetworkConnection removes its own. Each iteration runs over a snapshot, so changes
     * never disturb it, and adding the same listener twice has no effect.
     */
    private val listeners = CopyOnWriteArraySet<NetworkStatusListener>()

    /**
     * Returns whether there is an active network.
     *
     * Note that this does not indicate the network is ready to serve, only that there is a user has an active
     * network connection available to the system.
     */
    override val networkAvailable: Boolean
        get() = activeNetwork != null
    /**
     * Starts false and becomes true only when the first onAvailable arrives.
     */
    private val _connectivityLiveData = MutableNonNullLiveData(false)
    override val connectivityLiveData: NonNullLiveData<Boolean> = _connectivityLiveData

    /**
     * Returns whether the app is on a metered network such as cellular.
     */
    override val isMeteredNetwork: Boolean
        get() = connectivityManager.isActiveNetworkMetered

    /**
     * Returns whether the device is in idle state.
     *
     * This indicates that the device is in power saver (or doze) mode. In practice this implies the device is in
     * idle mode (which means no apps will make network requests) or may switch to idle mode sometime in the next
     * few minutes.
     */
    override val isDeviceIdle: Boolean
        get() = powerManager.isDeviceIdleMode

    /**
     * Get the upstream bandwidth of the active network, in kbits/sec.
     * Returns 0 if the bandwidth can't be estimated.
     */
    override val upstreamBandwidthKbps: Int
        get() = getActiveNetworkCapabilities()?.linkUpstreamBandwidthKbps ?: 0

    /**
     * Get the downstream bandwidth of the active network, in kbits/sec.
     * Returns 0 if the bandwidth can't be estimated.
     */
    override val downstreamBandwidthKbps: Int
        get() = getActiveNetworkCapabilities()?.linkDownstreamBandwidthKbps ?: 0

    /**
     * Get the interactive state of the device - true means the device is interactive, false it's not.
     *
     * For more about what it means for the device to be interactive, see [PowerManager.isInteractive].
     */
    override val isDeviceInteractive: Boolean
        get() = powerManager.isInteractive

    /**
     * Get the capabilities of the active network, if any.
     */
    private fun getActiveNetworkCapabilities(): NetworkCapabilities? {
        return connectivityManager.getNetworkCapabilities(activeNetwork)
    }

    /**
     * Get a string representation of the active network for logging purpose.
     */
    private fun getActiveNetworkInfoString(): String {
        return activeNetwork?.let { network ->
            getNetworkInfo(network)
        } ?: "no active network"
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            log.debug("onAvailable: {}", getNetworkInfo(network))
            activeNetwork = network
            // postValue works from any thread, and the network callback does not run on the main
            // thread.
            _connectivityLiveData.postValue(true)
            listeners.forEach { it.onNetworkAvailable() }
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            // Not currently used
        }

        override fun onLost(network: Network) {
            // Only a loss of the tracked network clears state. If an older network is lost after a
            // newer one became available, the newer one stays current and no loss is reported.
            if (network == activeNetwork) {
                activeNetwork = null
                _connectivityLiveData.postValue(false)
                listeners.forEach { it.onNetworkLost() }
            }
        }

        override fun onUnavailable() {
            log.debug("onUnavailable")
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Not currently used
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            // Not currently used
        }
    }

    init {
        // Registered during construction, so idle-mode events reach listeners before the network
        // callback is registered by the injected method below.
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                handleIdleStateChangeEvent(intent)
            }
        }, IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED))
        log.debug("Registered receiver for idle mode change events")

        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The current state is read from PowerManager instead of being inferred from the
                // action, so listeners always get the live value.
                val isInteractive = powerManager.isInteractive
                log.info("Received ${intent.action}, interactive state changed to $isInteractive")
                listeners.forEach { it.onDeviceInteractiveStateChanged(isInteractive) }
            }
        }, filter)
    }

    /**
     * Registers the network callback with [ConnectivityManager].
     */
    @Inject
    fun startRegistrationWithConnectivityManager(applicationLifecycleObserver: ApplicationLifecycleObserver) {
        try {
            // This method is injected, so the injector calls it after construction. A
            // SecurityException here is retried on the next foreground event instead of failing
            // construction.
            connectivityManager.requestNetwork(getNetworkRequest(), networkCallback)
        } catch (e: SecurityException) {
            log.warn("Caught SecurityException in trying to register with ConnectivityManager - will retry")

            /*
             * If we have a SecurityException when calling connectivityManager.requestNetwork() we retry that at a
             * later time. We add an app lifecycle listener that waits to be called in onApplicationForeground(), at
             * which time we call ourselves again to re-register with ConnectivityManager. As soon as we are called
             * at onApplicationForeground() we remove our listener.
             */
            applicationLifecycleObserver.addLifecycleListener(object : ApplicationLifecycleListener {
                override fun onApplicationForeground() {
                    // The listener is removed before retrying, so each foreground event makes at
                    // most one attempt. A retry that fails again adds a new listener.
                    applicationLifecycleObserver.removeLifecycleListener(this)
                    log.debug("Trying again to register with ConnectivityManager")
                    startRegistrationWithConnectivityManager(applicationLifecycleObserver)
                }
            })
        }
    }

    /**
     * Add a listener for network status broadcasts.
     */
    override fun addListener(listener: NetworkStatusListener) {
        listeners.add(listener)
    }

    /**
     * Remove a listener for network status broadcasts.
     */
    override fun removeListener(listener: NetworkStatusListener) {
        listeners.remove(listener)
    }

    /**
     * Suspends until the network is connected, throwing [NoNetworkException] if that doesn't happen within
     * [howLong] milliseconds.
     */
    override suspend fun awaitNetworkConnection(howLong: Long) {
        // When the network is already up, this returns at once and skips the settle delay at the
        // end.
        if (networkAvailable) {
            return
        }

        val completableDeferred = CompletableDeferred<Boolean>()
        val networkStatusListener = object : NetworkStatusListener {
            override fun onNetworkAvailable() {
                // Only completion matters; the value is never read.
                completableDeferred.complete(false)
            }
        }
        addListener(networkStatusListener)
        // The network may have come up before the listener was added.
        if (networkAvailable) {
            completableDeferred.complete(false)
        }

        try {
            // Times out after howLong milliseconds, for example 5000 gives five seconds. A value
            // of zero or less times out at once.
            withTimeout(howLong) {
                completableDeferred.await()
            }
        } catch (e: TimeoutCancellationException) {
            // A timeout becomes NoNetworkException, so callers never see a cancellation exception
            // for a missing network.
            throw NoNetworkException
        } finally {
            // Runs on success, timeout or caller cancellation, so waiting listeners never build up
            // in the set.
            removeListener(networkStatusListener)
        }

        // We want some delay to wait for network initialization in case we immediately try to connect after obtaining network
        delay(500)
    }

    /**
     * Return a network identifier and information about it
     *
     * @param network The network instance for which to retrieve information
     *
     * @return String info about the network
     */
    private fun getNetworkInfo(network: Network): String {
        val networkInfo = connectivityManager.getNetworkInfo(network)
        return if (networkInfo == null) {
            "network $network"
        } else {
            "network $network - $networkInfo"
        }
    }

    /**
     * Handles [PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED] events.
     */
    private fun handleIdleStateChangeEvent(intent: Intent) {
        // The filter registered in init admits only this action. Any other action throws
        // IllegalArgumentException inside onReceive.
        require(intent.action == PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED) {
            "Intent action must be DEVICE_IDLE_MODE_CHANGED, not \"${intent.action}\""
        }
        // The current mode is read from PowerManager, not from the intent.
        val isIdle = powerManager.isDeviceIdleMode
        log.info("Idle mode changed to $isIdle")
        listeners.forEach { it.onDeviceIdleStateChanged(isIdle) }
    }
}

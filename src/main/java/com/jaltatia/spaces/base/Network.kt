/*
 * Builds a NetworkRequest that matches any network with the internet capability; no transport or
 * other capability is required.
 */
package com.jaltatia.spaces.base

import android.net.NetworkCapabilities
import android.net.NetworkRequest

private const val DEBUG_NETWORK_CALLBACK = false

internal fun getNetworkRequest(): NetworkRequest {
    val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

    return builder.build()
}

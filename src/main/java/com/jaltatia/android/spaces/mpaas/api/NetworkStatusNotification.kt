/*
 * Carries a session resource's reported network status. toString prints only resourceId and the
 * status summary, leaving out the resource URL.
 */
package com.jaltatia.android.spaces.mpaas.api

import okhttp3.HttpUrl

data class NetworkStatusNotification(
    override val resourceId: String,
    override val resource: HttpUrl,
    val networkStatus: MpaasNetworkStatus
) : SessionResourceNotification() {

    override fun toString(): String = "NetworkStatusNotification($resourceId, ${networkStatus.summary})"
}

/*
 * Builds a WcsScreenSharing whose sessions use the given network status monitor; Java callers see
 * it under WcsScreenSharingKt.
 */
@file:JvmName("WcsScreenSharingKt")

package com.jaltatia.spaces.api.screenshare

import io.zang.spaces.util.NetworkStatusMonitor
import io.zang.spaces.wcs.createWcsSession

fun createWcsSharing(networkStatusMonitor: NetworkStatusMonitor): ScreenSharing {
    return WcsScreenSharing(
        sessionFactory = { url -> createWcsSession(url, networkStatusMonitor) }
    )
}

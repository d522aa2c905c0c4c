/*
 * Single-method listener told whether the online state is now online or offline.
 */
package com.jaltatia.spaces.model

fun interface OnlineStateChangeBroadcaster {
    fun onOnlineStateChanged(online: Boolean)
}

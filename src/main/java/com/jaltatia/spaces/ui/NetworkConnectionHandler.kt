/*
 * Callback that passes each network connection flag on to the activity.
 */
package com.jaltatia.spaces.ui

internal class NetworkConnectionHandler(private val activity: CreateTaskActivity) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        activity.handleNetworkConnection(it)
    }
}

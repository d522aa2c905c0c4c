package com.jaltatia.spaces.conference.model

/**
 * Listeners are registered through ActiveCallMonitor.addActiveCallListener and removed through
 * removeActiveCallListener.
 */
fun interface ActiveCallMonitorListener {

    /**
     * Triggered by [ActiveCallNotifier] with the current active call state.
     */
    fun onActiveCallChange(isActiveCall: Boolean)
}

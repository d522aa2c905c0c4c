package com.jaltatia.spaces.conference.model

/**
 * Reports whether a conference or call is active, and holds the listeners for changes.
 */
interface ActiveCallMonitor {

    /**
     * @return true if a conference is in progress or any call exists.
     */
    fun isActiveCall(): Boolean

    fun addActiveCallListener(listener: ActiveCallMonitorListener)

    fun removeActiveCallListener(listener: ActiveCallMonitorListener)
}

package com.jaltatia.spaces.model

/**
 * Listener that can listen for global call history update.
 */
interface GlobalCallHistoryUpdatedListener {
    /**
     * This method is called whenever missed call count changes.
     */
    fun onUnreadMissedCallsUpdated() = Unit

    /**
     * This method is called whenever global call history changes.
     */
    fun onGlobalCallHistoryUpdated() = Unit
}

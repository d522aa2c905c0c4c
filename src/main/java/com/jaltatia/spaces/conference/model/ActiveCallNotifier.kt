package com.jaltatia.spaces.conference.model

/**
 * Notification happens on demand; nothing here detects state changes by itself.
 */
interface ActiveCallNotifier {

    /**
     * Notifies all registered [ActiveCallMonitorListener]s of the current active call state.
     */
    fun notifyActiveCallListeners()
}

package com.jaltatia.spaces.ui

/**
 * Tells whether the application as a whole is in the background, and calls its
 * [ApplicationLifecycleListener]s when it moves between foreground and background.
 */
interface ApplicationLifecycleObserver {
    val isApplicationOnBackground: Boolean
    fun addLifecycleListener(listener: ApplicationLifecycleListener)
    fun removeLifecycleListener(listener: ApplicationLifecycleListener)
}

package com.jaltatia.android.spaces.utilities

/**
 * Notifies app components about orientation changes.
 */
interface ScreenRotationNotifier {

    /**
     * Returns current screen orientation, which can be one of:
     *  * Configuration.ORIENTATION_LANDSCAPE or
     *  * Configuration.ORIENTATION_PORTRAIT
     */
    val currentOrientation: Int

    /**
     * A listener stays registered until it is removed with removeScreenRotationListener.
     */
    fun addScreenRotationListener(listener: ScreenRotationListener)
    fun removeScreenRotationListener(listener: ScreenRotationListener)
}

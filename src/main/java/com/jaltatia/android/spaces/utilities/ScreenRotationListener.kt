package com.jaltatia.android.spaces.utilities

/**
 * Declared as a fun interface so that listeners can be passed as lambdas.
 */
fun interface ScreenRotationListener {
    /**
     * Listener for screen rotation events.
     * @param newOrientation Can be one of:
     *  * Configuration.ORIENTATION_LANDSCAPE or
     *  * Configuration.ORIENTATION_PORTRAIT
     */
    fun onScreenRotated(newOrientation: Int)
}

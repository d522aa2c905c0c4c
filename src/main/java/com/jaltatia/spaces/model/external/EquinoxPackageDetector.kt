package com.jaltatia.spaces.model.external

/**
 * Tracks the installation (and uninstallation) of the Equinox application, and stores the user's
 * preference to ignore installation in the future.
 */
interface EquinoxPackageDetector {
    /** Returns true if the Equinox package is currently installed */
    fun isInstalled(): Boolean

    /** Returns true if Equinox was installed when the status was last committed */
    fun wasInstalled(): Boolean

    /**
     * Stores the current installation status. If Equinox is not installed, the ignore and
     * notification-shown flags are reset.
     */
    fun commitInstallationStatusChange()

    /**
     * Set by setShouldIgnoreEquinox, and reset to false when a commit finds Equinox uninstalled.
     */
    fun shouldIgnoreEquinox(): Boolean
    fun setShouldIgnoreEquinox(value: Boolean)
    /**
     * True while Equinox is installed and the shown flag has not been set since the last reset.
     */
    fun needNotification(): Boolean
    fun setNotificationShown()

    /** Direct spaces notify here unless Equinox is installed and not ignored. */
    val allowDirectSpaceNotifications: Boolean get() = !isInstalled() || shouldIgnoreEquinox()

}

/*
 * Reports whether the Equinox package is installed by querying PackageManager, and keeps the last
 * known install status, the user's ignore choice and whether the notification was shown in default
 * SharedPreferences. Calling commitInstallationStatusChange after an uninstall clears both flags,
 * so a later reinstall can notify again. Every write uses commit = true, so it is saved before the
 * method returns.
 */
package com.jaltatia.spaces.model.external

import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.edit
import com.jaltatia.spaces.injection.DefaultSharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class EquinoxPackageDetectorImpl @Inject constructor(
    @DefaultSharedPreferences private val preferences: SharedPreferences,
    private val packageManager: PackageManager
) : EquinoxPackageDetector {

    /**
     * True only while the package is installed and the shown flag is still unset.
     */
    val needNotification: Boolean
        get() {
            return isInstalled() && !preferences.getBoolean("EQUINOX_PARAM_NTF_SHOWN", false)
        }

    val shouldIgnoreEquinox: Boolean
        get() {
            return preferences.getBoolean("EQUINOX_PARAM_IGNORE", false)
        }

    val wasInstalled: Boolean
        get() = preferences.getBoolean("EQUINOX_PARAM_INSTALLED", false)

    override fun needNotification(): Boolean = needNotification

    override fun shouldIgnoreEquinox(): Boolean = shouldIgnoreEquinox

    override fun wasInstalled(): Boolean = wasInstalled

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is reported as not
     * installed.
     */
    override fun isInstalled(): Boolean {
        return try {
            packageManager.getPackageInfo("com.jaltatia.android.flare", PackageManager.GET_ACTIVITIES)
            true
        } catch (exception: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun commitInstallationStatusChange() {
        // Read once before editing so the stored status and the flag resets agree.
        val isInstalledNow = isInstalled()
        preferences.edit(commit = true) {
            putBoolean("EQUINOX_PARAM_INSTALLED", isInstalledNow)
            if (!isInstalledNow) {
                putBoolean("EQUINOX_PARAM_IGNORE", false)
                putBoolean("EQUINOX_PARAM_NTF_SHOWN", false)
            }
        }
    }

    /**
     * For example, passing true while the package is absent stores false.
     */
    override fun setShouldIgnoreEquinox(value: Boolean) {
        preferences.edit(commit = true) {
            // Ignoring is only stored while Equinox is installed
            putBoolean(
                "EQUINOX_PARAM_IGNORE",
                value && isInstalled()
            )
        }
    }

    override fun setNotificationShown() {
        preferences.edit(commit = true) {
            putBoolean("EQUINOX_PARAM_NTF_SHOWN", true)
        }
    }
}

/*
 * Wraps PackageManager queries and settings for checking whether a package is installed or
 * enabled, enabling or disabling a component, and building this app's package URI. The lookups
 * turn the failure types they catch into false instead of throwing.
 */
package com.jaltatia.android.spaces.utilities

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import org.slf4j.LoggerFactory

private val log = LoggerFactory.getLogger("Packages")

val Context.appPackageUri: Uri get() {
    // Gives a URI such as package:com.example.app, with no fragment.
    return Uri.fromParts("package", packageName, null)
}

fun PackageManager.isPackageInstalled(packageName: String): Boolean {
    return try {
        getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    } catch (e: RuntimeException) {
        log.warn("{}", e.exceptionSummary)
        false
    }
}

fun Context.isPackageEnabled(packageName: String): Boolean = packageManager.isPackageEnabled(packageName)

fun PackageManager.isPackageEnabled(packageName: String): Boolean {
    return try {
        getPackageInfo(packageName, 0).applicationInfo.enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun PackageManager.setPersistentComponentEnabled(packageName: String, className: String, enabled: Boolean) {
    // DONT_KILL_APP keeps the owning app's process running when the component state changes.
    setComponentEnabledSetting(ComponentName(packageName, className), enabled.asComponentEnabledState, PackageManager.DONT_KILL_APP)
}

/**
 * Checks if the entire application is enabled; returns false if it was disabled or is not found.
 */
fun PackageManager.isApplicationEnabled(packageName: String): Boolean {
    return try {
        // Default (0) and enabled (1) count as enabled, while the disabled states have higher
        // values and return false.
        getApplicationEnabledSetting(packageName) <= PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    } catch (e: IllegalArgumentException) {
        false
    }
}

private val Boolean.asComponentEnabledState: Int
    get() = if (this) {
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    } else {
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED
    }

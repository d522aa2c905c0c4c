/*
 * Holds the Equinox package name and compares names to it case-insensitively.
 */
package com.jaltatia.spaces.model.external

internal const val EQUINOX_APP_PACKAGE = "com.jaltatia.android.flare"

internal fun isEquinoxPackageName(packageName: String): Boolean {
    return EQUINOX_APP_PACKAGE.equals(packageName, true)
}

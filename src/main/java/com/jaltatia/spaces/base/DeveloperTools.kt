/*
 * Reads and flips boolean developer flags kept in SharedPreferences, each reading as false when
 * unset; the toggle saves through apply, which writes asynchronously.
 */
package com.jaltatia.spaces.base

import android.content.SharedPreferences

val SharedPreferences.developerToolsEnabled get() = getBoolean("enable_developer_tools", false)
val SharedPreferences.canEnableDeveloperTools get() = getBoolean("enable_developer_tools", false)

fun SharedPreferences.toggleDeveloperToolsEnabled() {
    val key = "enable_developer_tools"
    // An unset flag reads false, so the first toggle stores true.
    val newValue = !getBoolean(key, false)

    edit().run {
        putBoolean(key, newValue)
        apply()
    }
}

val SharedPreferences.auxiliaryGuestLoginSupported: Boolean
    get() {
        return getBoolean("support_auxiliary_guest_login", false)
    }

package com.jaltatia.spaces.platform

import android.content.Context
import android.content.pm.PackageManager

/**
 * Always false; the launch function below does nothing either.
 */
val PackageManager.vantageConnectCalendarInstalled: Boolean
    get() = false

fun Context.launchVantageConnectCalendar() {
    // No calendar app to launch
}

package com.jaltatia.android.spaces.utilities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Used for determining whether to use startForegroundService or startService.
 */
val shouldBeForegroundService = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

/**
 * @return true if this [Context] may still be useful for affecting the UI, false otherwise
 */
fun Context?.isSafeForUi(): Boolean {
    if (this == null) return false
    // A destroyed or finishing Activity is rejected. Any other non-null context counts as usable.
    if (this is Activity && (isDestroyed || isFinishing)) return false
    return true
}

/**
 * This throws IllegalArgumentException.
 */
fun Context.assertIsApplicationContext() = require(applicationContext == this) { "Expected the application context, not $this" }

/**
 * Open the system setting activity for the application
 */
fun Context.openSystemApplicationSettings() {

    // This starts the activity from the application context, which has no task of its own, so
    // FLAG_ACTIVITY_NEW_TASK is required.
    val context = this.applicationContext
    val settingsIntent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    settingsIntent.data = appPackageUri
    settingsIntent.addCategory(Intent.CATEGORY_DEFAULT)
    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

    context.startActivity(settingsIntent)

}

fun Context.startForegroundServiceCompat(intent: Intent) {
    if (shouldBeForegroundService) startForegroundService(intent) else startService(intent)
}

@JvmName("isSafeForUiOf")
fun isSafeForUi(context: Context?): Boolean = context.isSafeForUi()

/*
 * Lets an activity show over the lock screen and later withdraws that. It uses the Activity
 * methods from API 27 and window flags on older versions.
 */
package com.jaltatia.android.spaces.utilities

import android.app.Activity
import android.os.Build
import android.view.WindowManager

@Suppress("DEPRECATION")
private const val LOCK_OVERRIDE_FLAGS = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED

fun allowOverLockScreen(activity: Activity) {
    // The API 27 branch only sets show-when-locked and turn-screen-on. The flag branch also keeps
    // the screen on and dismisses the keyguard.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        activity.setShowWhenLocked(true)
        activity.setTurnScreenOn(true)
    }
    else {
        activity.window.addFlags(LOCK_OVERRIDE_FLAGS)
    }
}

fun disallowOverLockScreen(activity: Activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        activity.setShowWhenLocked(false)
        activity.setTurnScreenOn(false)
    }
    else {
        activity.window.clearFlags(LOCK_OVERRIDE_FLAGS)
    }
}

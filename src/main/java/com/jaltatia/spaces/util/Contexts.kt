package com.jaltatia.spaces.util

import android.app.Activity
import android.content.Context

/**
 * Checks whether it is safe for an operation that needs an Activity context (e.g. Dialogs and other UI) to be performed.
 * Returns `true` if context is not null and is not an activity in a state when UI operations are not allowed.
 */
fun Context?.isSafeForUi(): Boolean {
    return when (this) {
        null        -> false
        // A non-Activity context, such as the application context, has no finishing or destroyed
        // state to block UI.
        !is Activity -> true
        else        -> !isDestroyed && !isFinishing
    }
}

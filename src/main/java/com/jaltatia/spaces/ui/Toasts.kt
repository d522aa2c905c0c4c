/*
 * Shows Android toasts from a string resource or plain text; the suspend variants switch to the
 * main dispatcher first, so coroutines on other threads can call them.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("NOTHING_TO_INLINE")
inline fun Context.showToast(@StringRes messageId: Int, duration: Int = Toast.LENGTH_SHORT) {
    // Resolves the resource on the calling thread, then hands off to the String overload.
    showToast(getString(messageId), duration)
}

/**
 * Shows toast.
 */
fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

@WorkerThread
suspend fun Context.showToastSuspend(@StringRes messageId: Int, duration: Int = Toast.LENGTH_SHORT) {
    // Toasts must be created and shown on a Looper thread, which Dispatchers.Main provides.
    return withContext(Dispatchers.Main) {
        showToast(message = getString(messageId), duration = duration)
    }
}

@WorkerThread
suspend fun Context.showToastSuspend(message: String, duration: Int = Toast.LENGTH_SHORT) {
    return withContext(Dispatchers.Main) {
        showToast(message = message, duration = duration)
    }
}

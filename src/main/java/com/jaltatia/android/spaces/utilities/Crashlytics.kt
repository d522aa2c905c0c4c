package com.jaltatia.android.spaces.utilities

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Log a pre-caught [Throwable] to our crash reporting SDK (Firebase Crashlytics).
 */
internal fun crashlyticsRecordNonFatalException(e: Throwable) {
    // getInstance throws IllegalStateException when Firebase is not initialised. In that case the
    // exception is dropped.
    try {
        FirebaseCrashlytics.getInstance().recordException(e)
    } catch (@Suppress("UNUSED_VARIABLE") ise: IllegalStateException) {
    }
}

@JvmName("crashlyticsRecordNonFatal")
internal fun Throwable.crashlyticsRecordNonFatalException() = crashlyticsRecordNonFatalException(this)

/**
 * Log a message to our crash reporting SDK (Firebase Crashlytics).
 */
internal fun crashlyticsRecordLogMessage(message: String) {
    // Unlike the call above, this is not guarded against an uninitialised Firebase.
    FirebaseCrashlytics.getInstance().log(message)
}

/*
 * Reports whether Firebase automatic data collection is on, via an internal arbiter, and sets
 * Crashlytics custom keys only for non-empty values.
 */
package com.jaltatia.spaces.util

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter

fun getCrashlyticsAutoInitialized(): Boolean = DataCollectionArbiter(FirebaseApp.getInstance()).isAutomaticDataCollectionEnabled

fun FirebaseCrashlytics.setNonEmptyCustomValue(key: String, value: String) {
    if (value.isNotEmpty()) setCustomKey(key, value)
}

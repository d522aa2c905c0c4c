/*
 * Tags Crashlytics crash reports with a fixed build label, a fixed commit label and the caller's
 * environment string, but only when automatic data collection is enabled. Each key goes through a
 * helper that skips empty values. A RuntimeException while setting keys is logged as a warning
 * rather than thrown to the caller.
 */
package com.jaltatia.spaces.base

import com.jaltatia.android.spaces.utilities.getExceptionSummary
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.common.DataCollectionArbiter
import org.slf4j.LoggerFactory

/**
 * Adds build and environment details to crash reports, but only when Crashlytics'
 * automatic data collection is enabled.
 */
fun customizeCrashReports(environment: String) {
    if (getCrashlyticsAutoInitialized()) {
        try {
            FirebaseCrashlytics.getInstance().apply {
                setNonEmptyCustomValue(this, "build", "SPACES-MASTER154-2")
                setNonEmptyCustomValue(this, "commit", "d08db747f4f0ad46bb76cdf9965549c3ddbd18c1")
                setNonEmptyCustomValue(this, "environment", environment)
            }
        } catch (e: RuntimeException) {
            LoggerFactory.getLogger("Crashlytics")
                    .warn("Caught exception adding Crashlytics keys: {}", e.getExceptionSummary())
        }
    }
}

private fun getCrashlyticsAutoInitialized() = DataCollectionArbiter(FirebaseApp.getInstance()).isAutomaticDataCollectionEnabled

/**
 * An empty value leaves the key unset instead of storing an empty string.
 */
private fun setNonEmptyCustomValue(crashlytics: FirebaseCrashlytics, key: String, value: String) {
    if (value.isNotEmpty()) {
        crashlytics.setCustomKey(key, value)
    }
}

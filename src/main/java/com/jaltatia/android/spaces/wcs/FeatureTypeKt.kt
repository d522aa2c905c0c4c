/*
 * Turns a feature name string into a FeatureType, or null when the name matches no constant.
 */
@file:JvmName("FeatureTypeKt")

package com.jaltatia.android.spaces.wcs

import com.jaltatia.android.spaces.utilities.crashlyticsRecordNonFatalException
import com.jaltatia.android.spaces.utilities.getExceptionSummary
import java.util.Locale
import org.slf4j.LoggerFactory

fun parseFeatureTypeString(string: String): FeatureType? {
    return try {
        // Trimming and uppercasing with Locale.ROOT let " whiteboard " match WHITEBOARD on any
        // device locale.
        enumValueOf<FeatureType>(string.trim().uppercase(Locale.ROOT))
    } catch (e: IllegalArgumentException) {
        // An unknown name is logged and recorded as a non-fatal before null is returned.
        LoggerFactory.getLogger("FeatureType").error(e.getExceptionSummary())
        e.crashlyticsRecordNonFatalException()
        null
    }
}

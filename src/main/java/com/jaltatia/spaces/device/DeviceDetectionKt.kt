/*
 * Identifies the vendor and model from Build fields. The Jaltatia checks need an exact
 * manufacturer and model match, while the others test for a case-insensitive substring of the
 * manufacturer.
 */
package com.jaltatia.spaces.device

import android.os.Build
import java.util.Locale

fun isJaltatiaDevice() = Build.MANUFACTURER == "Jaltatia"

fun isVantage(): Boolean {
    return isJaltatiaDevice() && Build.MODEL == JALTATIA_VANTAGE
}

fun isCu360(): Boolean {
    return isJaltatiaDevice() && Build.MODEL == JALTATIA_CU360
}

/**
 * Computed once at initialisation, unlike the functions below, which read Build.MANUFACTURER on
 * every call.
 */
val isSamsungDevice: Boolean = Build.MANUFACTURER
    .lowercase(Locale.ROOT)
    .contains("samsung")

fun isOnePlusDevice() = Build.MANUFACTURER
    .lowercase(Locale.ROOT)
    .contains("oneplus")

fun isLenovoDevice() = Build.MANUFACTURER
    .lowercase(Locale.ROOT)
    .contains("lenovo")

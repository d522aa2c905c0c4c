/*
 * Builds the app's user agent string and writes support details to an slf4j Logger. The details
 * cover app version, device build, display metrics, HTTP proxy and locale. logSupportData calls
 * each logging helper in a fixed order, so one call gives a full report.
 */
package com.jaltatia.spaces.base

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.jaltatia.spaces.injection.getHttpProxy
import java.util.Locale
import org.slf4j.Logger

private const val VERSION_NAME = "2.2.220.3"
private const val VERSION_CODE = 2215
private const val BUILD_NUMBER = "SPACES-MASTER154-2"
private const val GIT_COMMIT = "d08db747f4f0ad46bb76cdf9965549c3ddbd18c1"
private const val BUILD_TYPE = "release"

/**
 * Gives "Jaltatia Spaces Android/<version> (<tag>; <model>; Android <release>)". The tag is the
 * first eight characters of the commit when a commit is set, and the build number otherwise.
 */
private fun buildApplicationUserAgent() =
    StringBuilder().apply {
        append("Jaltatia Spaces Android/")
        append(VERSION_NAME)
        append(" (")
        if (GIT_COMMIT.isNotEmpty()) {
            append(GIT_COMMIT.substring(0, 8)).append("; ")
        } else {
            append(BUILD_NUMBER).append("; ")
        }
        append(Build.MODEL).append("; Android ").append(Build.VERSION.RELEASE).append(")")
    }.toString()

/**
 * Computed once, when this file's top-level values are first initialized, and reused for every
 * later read.
 */
val APPLICATION_USER_AGENT: String = buildApplicationUserAgent()

/**
 * Version and platform lines are logged at info level. Display metrics and proxy go to debug, and
 * locale goes back to info.
 */
fun Logger.logSupportData(context: Context) {
    logAppVersionData()
    logPlatformInfo()
    logDisplayMetrics(context.resources)
    logHttpProxy()
    logLocale()
}

fun Logger.logAppVersionData() {
    val sb = StringBuilder(128)
    sb.append("Version: ").append(VERSION_NAME).append(", Code: ")
        .append(VERSION_CODE)
    // Empty build or commit values are left out, not printed as empty fields.
    if (BUILD_NUMBER.isNotEmpty()) {
        sb.append(", Build: ").append(BUILD_NUMBER)
    }
    if (GIT_COMMIT.isNotEmpty()) {
        sb.append(", Commit: ").append(GIT_COMMIT)
    }
    sb.append(", Build type: ").append(BUILD_TYPE)
    info(sb.toString())
}

fun Logger.logPlatformInfo() {
    val sb = StringBuilder(256)
    sb.append("Model: ").append(Build.MODEL)
    sb.append(", Release: ").append(Build.VERSION.RELEASE)
    sb.append(", Mfctr: ").append(Build.MANUFACTURER)
    sb.append(", Brand: ").append(Build.BRAND)
    sb.append(", Device: ").append(Build.DEVICE)
    if (Build.DEVICE != Build.PRODUCT) { // add product only if it's different from device
        sb.append(", Product: ").append(Build.PRODUCT)
    }
    sb.append(", ID: ").append(Build.ID)
    info(sb.toString())
}

fun Logger.logDisplayMetrics(resources: Resources) {
    // Relies on DisplayMetrics.toString for the format.
    debug(resources.displayMetrics.toString())
}

fun Logger.logHttpProxy() {
    // Writes nothing when no proxy is returned.
    getHttpProxy()?.let { debug("HTTP Proxy: {}", it) }
}

fun Logger.logLocale() {
    // The {} placeholder is filled by slf4j only if info logging is enabled.
    info("Locale: {}", Locale.getDefault())
}

/*
 * Turns booleans into words for log messages.
 */
package com.jaltatia.android.spaces.utilities

fun enabledOrDisabled(enabled: Boolean): String = if (enabled) "enabled" else "disabled"

fun isOrIsNot(state: Boolean): String = if (state) "is" else "is not"

@Suppress("NOTHING_TO_INLINE")
inline fun onOrOff(on: Boolean): String = if (on) "on" else "off"

/**
 * JvmName keeps this apart from onOrOff(Boolean) on the JVM.
 */
@JvmName("onOrOffOf")
fun Boolean.onOrOff(): String = onOrOff(this)

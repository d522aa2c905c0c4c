/*
 * Default back-off delays in milliseconds: 500 initial and one hour maximum.
 */
@file:JvmName("BackOffTimeCalculatorKt")
package com.jaltatia.android.spaces.utilities

import java.util.concurrent.TimeUnit

internal const val DEFAULT_INITIAL = 500L

internal val DEFAULT_MAXIMUM = TimeUnit.HOURS.toMillis(1L)

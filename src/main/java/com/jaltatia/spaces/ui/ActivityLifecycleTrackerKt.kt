/*
 * Lifecycle counters written by ActivityLifecycleTrackerImpl, the flags derived from them, and the
 * notification delay in milliseconds.
 */
@file:JvmName("ActivityLifecycleTrackerKt")

package com.jaltatia.spaces.ui

internal const val DEBUG_LIFECYCLE = true

internal const val DELAY = 2000L

internal var liveActivitiesCount = 0
internal var resumedActivitiesCount = 0

val isApplicationRunning get() = liveActivitiesCount > 0

val isAnyActivityInForeground get() = resumedActivitiesCount > 0

val isBackground get() = !isAnyActivityInForeground

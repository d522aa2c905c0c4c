/*
 * Application lifecycle callback that also exposes the resumed activity, a living-activity count,
 * listener registration, and finishing all tracked activities.
 */
package com.jaltatia.spaces.ui

import android.app.Activity
import android.app.Application

interface ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    val resumedActivity: Activity?
    val livingActivitiesCount: Int
    fun addLifecycleListener(listener: ActivityLifecycleListener)
    fun removeLifecycleListener(listener: ActivityLifecycleListener)
    fun killAllActivities()
}

/*
 * Counts activity creations, destructions, resumes and pauses in the file-level counters, and
 * keeps one Activity per class. It tells registered listeners about foreground and background
 * transitions DELAY milliseconds later. Each resume cancels a pending background notice and
 * schedules a foreground one, and each pause does the reverse. A pause followed by a resume within
 * DELAY, as when switching between activities, therefore produces only a foreground notice.
 * Listeners receive resumedActivitiesCount as it stands when the runnable runs, not when it was
 * posted.
 */
package com.jaltatia.spaces.ui

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import com.jaltatia.spaces.util.getObjectIdentity
import com.briveza.log.UcLog
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ActivityLifecycleTrackerImpl @Inject constructor() : ActivityLifecycleTracker {

    override var resumedActivity: Activity? = null
        private set
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this singleton, so
     * the delayed notices run on that thread.
     */
    private val handler = Handler()
    /**
     * Copy-on-write iteration lets a listener add or remove itself during a notify loop; adding
     * the same listener twice keeps one entry.
     */
    private val activityLifecycleListeners: MutableSet<ActivityLifecycleListener> = CopyOnWriteArraySet()
    /**
     * Keyed by class, so only the most recently created instance of each activity class is held
     * here, and destroying any instance of that class removes the entry.
     */
    private val livingActivities: MutableMap<Class<*>, Activity> = HashMap()
    /**
     * Reads the file-level counter that isApplicationRunning also uses.
     */
    override val livingActivitiesCount: Int get() = liveActivitiesCount
    private val activitiesInForegroundRunnable = Runnable { notifyActivitiesInForeground() }
    private val appEnteredBackgroundRunnable = Runnable { notifyAppEnteredBackground() }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        liveActivitiesCount++
        log("Activity created: ${getObjectIdentity(activity)}, with state: $savedInstanceState, liveActivitiesCount: $liveActivitiesCount")
        livingActivities[activity::class.java] = activity
    }

    override fun onActivityStarted(activity: Activity) {
        log("Activity started: ${getObjectIdentity(activity)}")
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivitiesCount++
        log("Activity resumed: ${getObjectIdentity(activity)}, resumedActivitiesCount: $resumedActivitiesCount")
        resumedActivity = activity
        handleActivitiesInForeground()
    }

    override fun onActivityPaused(activity: Activity) {
        resumedActivitiesCount--
        log("Activity paused: ${getObjectIdentity(activity)}, resumedActivitiesCount: $resumedActivitiesCount")
        // Cleared on every pause, so it stays null between one activity's pause and the next one's
        // resume.
        resumedActivity = null
        handleAppEnteredBackground()
    }

    override fun onActivityStopped(activity: Activity) {
        log("Activity stopped: ${getObjectIdentity(activity)}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        log("Activity saving instance state: ${getObjectIdentity(activity)} to $outState")
    }

    override fun onActivityDestroyed(activity: Activity) {
        liveActivitiesCount--
        log("Activity destroyed: ${getObjectIdentity(activity)}, liveActivitiesCount: $liveActivitiesCount")

        livingActivities.remove(activity::class.java)
    }

    private fun handleActivitiesInForeground() {
        // Removing the opposite runnable first means only the latest transition within DELAY is
        // reported.
        handler.removeCallbacks(appEnteredBackgroundRunnable)
        handler.postDelayed(activitiesInForegroundRunnable, DELAY)
    }

    private fun handleAppEnteredBackground() {
        handler.removeCallbacks(activitiesInForegroundRunnable)
        handler.postDelayed(appEnteredBackgroundRunnable, DELAY)
    }

    /**
     * Finishing does not touch the counters; they drop only when each onActivityDestroyed arrives.
     */
    override fun killAllActivities() {
        livingActivities.values.forEach { it.finish() }
        livingActivities.clear()
    }

    private fun notifyAppEnteredBackground() {
        for (listener in activityLifecycleListeners)
            listener.onAppEnteredBackground(resumedActivitiesCount)
    }

    private fun notifyActivitiesInForeground() {
        for (listener in activityLifecycleListeners)
            listener.onActivitiesInForeground(resumedActivitiesCount)
    }

    override fun addLifecycleListener(listener: ActivityLifecycleListener) {
        activityLifecycleListeners += listener
    }

    override fun removeLifecycleListener(listener: ActivityLifecycleListener) {
        activityLifecycleListeners -= listener
    }

    private fun log(message: String) {
        if (DEBUG_LIFECYCLE)
            UcLog.d("ActivityLifecycle", message)
    }


}

package com.jaltatia.spaces.base

import dagger.android.DaggerService
import javax.inject.Inject
import org.slf4j.Logger

/**
 * Classes that extend [CrashSafeService] have a [applicationCrashedNotifier] injected
 * to stop the service if the application crashes.
 *
 * Registering and unregistering for crash events is performed by this base class.
 * The registration always happens in [onCreate].
 */
abstract class CrashSafeService : DaggerService() {

    /**
     * Each service must provide its log
     */
    protected abstract val log: Logger

    @Inject
    protected lateinit var applicationCrashedNotifier: ApplicationCrashedNotifier

    /** Listener for the application crash event. */
    private val applicationCrashedListener = ::onApplicationCrashed

    override fun onCreate() {
        super.onCreate()
        applicationCrashedNotifier.addApplicationCrashedListener(applicationCrashedListener)
    }

    override fun onDestroy() {
        applicationCrashedNotifier.removeApplicationCrashedListener(applicationCrashedListener)
        super.onDestroy()
    }

    /**
     * Stops the service when the application crashes.
     */
    internal fun onApplicationCrashed(e: Throwable) {
        log.warn("Stopping Service due to application crash")
        stopSelf()
    }
}

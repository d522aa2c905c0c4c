/*
 * Construction captures the previous default handler and then replaces it with this instance, so
 * every later uncaught exception on any thread runs through uncaughtException.
 */
package com.jaltatia.spaces.base

import java.util.concurrent.CopyOnWriteArraySet

import javax.inject.Inject
import javax.inject.Singleton

import org.slf4j.LoggerFactory

/**
 * Installs itself as the default uncaught exception handler, notifies the registered listeners
 * and then hands the exception on to the previously installed default handler.
 */
@Singleton
class ApplicationCrashedNotifierImpl @Inject constructor() : ApplicationCrashedNotifier {

    private val log = LoggerFactory.getLogger("ApplicationCrashedNotifier")

    /**
     * Copy-on-write set: duplicates are ignored and the crash loop iterates a snapshot, so
     * listeners may be added or removed concurrently.
     */
    private val applicationCrashedListeners: CopyOnWriteArraySet<ApplicationCrashedListener> = CopyOnWriteArraySet()
    /**
     * Declared before the init block, so it captures the previous handler rather than this
     * instance; construction throws if no default handler is installed.
     */
    private val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()!!

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun addApplicationCrashedListener(applicationCrashedListener: ApplicationCrashedListener) {
        applicationCrashedListeners.add(applicationCrashedListener)
    }

    override fun removeApplicationCrashedListener(applicationCrashedListener: ApplicationCrashedListener) {
        applicationCrashedListeners.remove(applicationCrashedListener)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        for (applicationCrashedListener in applicationCrashedListeners) {
            try {
                applicationCrashedListener.onApplicationCrashed(e)
            } catch (e: Throwable) {
                log.error("Uncaught exception in ApplicationCrashedListener invocation", e)
            }
        }

        defaultUncaughtExceptionHandler.uncaughtException(t, e)
    }
}

/*
 * Default uncaught exception handler contract that also lets callers register and unregister crash
 * listeners.
 */
package com.jaltatia.spaces.base

interface ApplicationCrashedNotifier : Thread.UncaughtExceptionHandler {
    fun addApplicationCrashedListener(applicationCrashedListener: ApplicationCrashedListener)
    fun removeApplicationCrashedListener(applicationCrashedListener: ApplicationCrashedListener)
}

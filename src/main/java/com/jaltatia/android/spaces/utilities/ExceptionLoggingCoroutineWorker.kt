package com.jaltatia.android.spaces.utilities

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import org.slf4j.Logger

/**
 * Worker that logs any exception thrown by [performWork] before rethrowing it.
 *
 * @see [doWork]
 */
abstract class ExceptionLoggingCoroutineWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    protected abstract val log: Logger

    protected abstract suspend fun performWork(): Result

    /**
     * Final so subclasses cannot skip the logging; they implement performWork instead.
     */
    final override suspend fun doWork(): Result = try {
        performWork()
    } catch (throwable: Throwable) {
        // Log the exception that caused failure, then rethrow it
        log.warn("Caught exception while doing work: {}", throwable.getExceptionSummary())
        // Rethrown, including CancellationException, so cancellation and failure still reach
        // WorkManager.
        throw throwable
    }
}

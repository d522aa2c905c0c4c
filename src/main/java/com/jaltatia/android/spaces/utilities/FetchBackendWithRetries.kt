/*
 * Runs a backend query and retries it recursively while it reports a recoverable error, returning
 * its response or null.
 */
package com.jaltatia.android.spaces.utilities

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.isActive

import org.slf4j.Logger
import org.slf4j.LoggerFactory

private const val DEFAULT_NUM_RETRIES = 3

private val logger: Logger = LoggerFactory.getLogger("FetchBackendWithRetries")

suspend fun <T> fetchBackendWithRetries(retriesCount: Int = DEFAULT_NUM_RETRIES, backendQuery: BackendQuery<T>): T? {
    // retriesCount counts retries after the first attempt, so the default of 3 allows up to 4
    // calls to perform.
    require(retriesCount >= 0)
    // A cancelled or completed coroutine skips the query and returns null instead of throwing.
    if (!coroutineContext.isActive) {
        logger.warn("Skipping query {} that was requested outside of scope.", backendQuery.identity)
        return null
    }
    return when (val result = backendQuery.perform()) {
        is BackendQuerySuccessful -> result.response
        is BackendQueryFailedWithRecoverableError -> {
            if (retriesCount > 0) {
                logger.warn("Query {} failed with error {}, retrying...", backendQuery.identity, result.error)
                // Each retry lowers the count by one and checks the coroutine state again before
                // performing.
                fetchBackendWithRetries(retriesCount = retriesCount - 1, backendQuery = backendQuery)
            } else {
                logger.warn("Query {} failed with error {}. Maximum retries reached. Not retrying anymore.", backendQuery.identity, result.error)
                null
            }
        }
        is BackendQueryFailedWithNonRecoverableError -> {
            logger.warn("Query {} failed with a non-recoverable error {}. Not retrying.", backendQuery.identity, result.error)
            null
        }
    }
}

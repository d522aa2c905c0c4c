package com.jaltatia.android.spaces.utilities

/**
 * perform suspends, so it must be called from a coroutine.
 */
interface BackendQuery<out T> {
    /**
     * Performs this query and returns its result.
     *
     */
    suspend fun perform(): BackendQueryResult<T>

    /**
     * Used to identify this query.
     *
     */
    val identity: String
}

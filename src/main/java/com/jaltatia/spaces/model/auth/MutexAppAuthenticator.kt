package com.jaltatia.spaces.model.auth

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Request
import okhttp3.Response

/**
 * Serializes header creation so concurrent requests never read authorization state while another
 * request is mid-update.
 */
abstract class MutexAppAuthenticator : AppAuthenticator() {

    protected val mutex = Mutex()

    override suspend fun createAuthorizedRequest(request: Request): Request {
        mutex.withLock {
            return createAuthorizedRequestInternal(request)
        }
    }

    /**
     * Re-signs the request that produced this response, replacing its old Authorization header.
     */
    override suspend fun createAuthorizedRequest(response: Response): Request {
        mutex.withLock {
            return createAuthorizedRequestInternal(response.request())
        }
    }

    /**
     * The kotlinx Mutex is not reentrant, so this must never lock it again.
     */
    private fun createAuthorizedRequestInternal(request: Request): Request {
        // Fails with IllegalStateException if reached without the lock held.
        check(mutex.isLocked)
        return request.newBuilder()
            .header("Authorization", getAuthorizationValue())
            .build()
    }

    /**
     * Runs under the mutex, so implementations may read shared token state without locking.
     */
    protected abstract fun getAuthorizationValue(): String
}

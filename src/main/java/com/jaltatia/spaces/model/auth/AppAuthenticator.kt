/*
 * Base for request authorizers that add an Authorization header from getAuthorizationValue, with
 * header creation serialized through one coroutine Mutex shared with subclasses. The blocking
 * authorizeRequest and both createAuthorizedRequest overloads take the lock, and
 * createAuthorizedRequestInternal requires it to be held. Subclasses notify registered observers
 * through reportTokenChanged.
 */
package com.jaltatia.spaces.model.auth

import com.jaltatia.spaces.api.auth.UCHTTPRequestAuthorizer
import com.jaltatia.spaces.util.getObjectIdentity

import java.util.concurrent.CopyOnWriteArraySet

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import okhttp3.Request
import okhttp3.Response

import util.UCHTTPRequest

abstract class AppAuthenticator : UCHTTPRequestAuthorizer {
    protected val logTag = getObjectIdentity(this)

    protected val mutex = Mutex()

    /**
     * Observers can be added or removed while reportTokenChanged iterates, and the same lambda
     * instance is stored only once.
     */
    private val tokenChangeObservers = CopyOnWriteArraySet<() -> Unit>()

    fun addTokenChangeObserver(observer: () -> Unit) {
        tokenChangeObservers.add(observer)
    }

    fun removeTokenChangeObserver(observer: () -> Unit) {
        tokenChangeObservers.remove(observer)
    }

    /**
     * Runs each observer on the caller's thread, and an observer that throws stops the rest.
     */
    protected fun reportTokenChanged() {
        for (observer in tokenChangeObservers) {
            observer()
        }
    }

    abstract suspend fun getWebSocketToken(): WebSocketToken

    @Throws(InterruptedException::class)
    override fun authorizeRequest(request: UCHTTPRequest) = runBlocking {
        // Mutex is not reentrant, so calling this while the lock is already held deadlocks.
        mutex.withLock {
            request.addHeader("Authorization", getAuthorizationValue())
        }
    }

    abstract suspend fun hasUnexpiredToken(): Boolean

    open fun onSignedOut() {}

    open suspend fun createAuthorizedRequest(request: Request): Request {
        return mutex.withLock {
            createAuthorizedRequestInternal(request)
        }
    }

    /**
     * Rebuilds the request that produced the response with a fresh header, and here it never
     * returns null.
     */
    open suspend fun createAuthorizedRequest(response: Response): Request? {
        return mutex.withLock {
            createAuthorizedRequestInternal(response.request)
        }
    }

    abstract fun getAuthorizationValue(): String

    protected fun createAuthorizedRequestInternal(request: Request): Request {
        // Callers must already hold the mutex.
        check(mutex.isLocked)

        return request.newBuilder()
            .header("Authorization", getAuthorizationValue())
            .build()
    }

    abstract suspend fun forceGetToken()

    abstract suspend fun invalidateToken()
}

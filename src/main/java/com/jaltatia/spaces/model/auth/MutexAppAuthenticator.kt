/*
 * Runs createAuthorizedRequestInternal for both outgoing requests and requests rebuilt after a
 * response, holding the inherited mutex so only one coroutine builds an authorized request at a
 * time.
 */
package com.jaltatia.spaces.model.auth

import kotlinx.coroutines.sync.withLock
import okhttp3.Request
import okhttp3.Response

abstract class MutexAppAuthenticator : AppAuthenticator() {

    override suspend fun createAuthorizedRequest(request: Request): Request {
        mutex.withLock {
            return createAuthorizedRequestInternal(request)
        }
    }

    override suspend fun createAuthorizedRequest(response: Response): Request {
        mutex.withLock {
            // The response's original request is passed on, so both overloads end in the same
            // internal call.
            return createAuthorizedRequestInternal(response.request)
        }
    }
}

package com.jaltatia.spaces.util

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Helper class meant to be used by the Activities which have possibility to start
 * concurrent requests from within the Activity. Class stores all those requests in
 * a map for further processing. The usage of the class should be such that:
 *   - each request with some tag, let's say aa(), must be checked if it is the new request for that tag
 *   - this is done using newRequestShouldStart() method
 *   - only if true is returned, request should be actually made - else other request is in progress, but this
 *   method makes sure we save what was requested by the user from the point of request start
 *   - request must be then made with using unique token always, so multiple requests can be made with the same tag,
 *   but they can be eventually distinguished
 *
 */
class UCConcurrentRequests<T> {
    /**
     * Holds the pending request objects for each tag, in arrival order. Access is guarded by lock.
     */
    private val requests: MutableMap<String, MutableList<T>> = mutableMapOf()

    private val lock = ReentrantLock()

    /**
     * Called whenever a new UC request should start. Returns true if whatever was passed
     * as request info indicates that this new request can be started. If false is returned,
     * that means that some other request satisfying the criterion is already in progress, so
     * new request should not be started. It is up to caller to adapt to that.
     *
     * Additionally it will always register a new request with the passed request object.
     */
    @JvmOverloads
    fun newRequestShouldStart(name: String, requestObject: T? = null, flush: Boolean = false): Boolean {
        lock.withLock {
            var requestsForCurrentTag = requests[name]
            // Flush clears every tag, not just this one, and only when this tag already had an
            // entry.
            if (flush && requestsForCurrentTag != null) {
                requests.clear()
                requestsForCurrentTag = null
            }

            if (requestsForCurrentTag == null) {
                requestsForCurrentTag = mutableListOf()
                requests[name] = requestsForCurrentTag
            }

            // A null requestObject registers the tag but adds nothing, so the next call for the
            // tag still returns true.
            requestObject?.let {
                requestsForCurrentTag.add(it)
            }
            // Returns true only for the first recorded object of a tag. For example, the first
            // call with an object gives size 1 and returns true; the second gives size 2 and
            // returns false.
            return (requestsForCurrentTag.size <= 1)
        }
    }

    fun pullPendingRequests(name: String): List<T> {
        val response: MutableList<T>?
        lock.withLock {
            response = requests[name]
            if (response != null) {
                // Removing the tag lets the next newRequestShouldStart for it return true again.
                requests.remove(name)
            }
        }

        // A tag with no entry yields an empty list.
        return response ?: emptyList()
    }
}

/*
 * Coalesces concurrent requests by name. The first caller for a name gets true and starts the
 * work, later callers queue their objects and get false, and pullPendingRequests drains the queue
 * under one lock.
 */
package util

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class UCConcurrentRequests<T> {

    private val requests = HashMap<String, MutableList<T>>()
    private val lock = ReentrantLock()

    @JvmOverloads
    fun newRequestShouldStart(name: String, requestObject: T? = null, flush: Boolean = false): Boolean {
        return lock.withLock {
            // Clears every name, not just this one.
            if (flush && requests[name] != null) {
                requests.clear()
            }
            val list = requests[name] ?: mutableListOf<T>().also {
                requests[name] = it
            }
            requestObject?.let { list.add(it) }
            // A null requestObject adds nothing, so this returns true while the list stays empty.
            list.size <= 1
        }
    }

    fun pullPendingRequests(name: String): List<T> {
        return lock.withLock {
            requests[name]?.also { requests.remove(name) }
        } ?: emptyList()
    }
}

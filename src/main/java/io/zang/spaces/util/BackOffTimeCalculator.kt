/*
 * An endless iterator of retry delays in milliseconds that doubles after each call, capped at the
 * maximum, until reset. For example, 500 with a 4000 cap yields 500, 1000, 2000, 4000, 4000.
 */
package io.zang.spaces.util

import com.jaltatia.spaces.util.getObjectIdentity

class BackOffTimeCalculator(private val initialDelay: Long = 500L, private val maximumDelay: Long = DEFAULT_MAXIMUM) : Iterator<Long> {
    private var nextDelay = initialDelay
    init {
        require(initialDelay > 0L) { "initialDelay must be greater than zero - was $initialDelay" }
        require(maximumDelay > initialDelay) { "maximumDelay must be greater than initialDelay - maximumDelay=$maximumDelay, initialDelay=$initialDelay" }
    }

    override fun hasNext() = true
    override fun next(): Long {
        return nextDelay.also {
            // Once the cap is hit, the same delay is returned on every later call.
            if (nextDelay != maximumDelay) {
                nextDelay *= 2L
                nextDelay = min(nextDelay, maximumDelay)
            }
        }
    }

    fun reset() {
        nextDelay = initialDelay
    }

    override fun toString() =
        "<${getObjectIdentity(this)} next=${nextDelay}ms, maximum=${maximumDelay}ms>"

    private fun min(l1: Long, l2: Long) = if (l1 < l2) l1 else l2
}

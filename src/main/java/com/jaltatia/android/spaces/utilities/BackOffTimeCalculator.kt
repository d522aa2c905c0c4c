package com.jaltatia.android.spaces.utilities

/**
 * An [Iterator] for providing exponential back-off timings for situations of repeatedly reconnecting.
 * Each delay is double the previous one, up to the maximum delay.
 *
 * @param initialDelay The initial back-off delay value to use (defaults to 500 milliseconds; must be greater than zero)
 *
 * @param maximumDelay The maximum back-off delay value to use (defaults to 1 hour); must be greater than [initialDelay]
 */
class BackOffTimeCalculator @JvmOverloads constructor(private val initialDelay: Long = DEFAULT_INITIAL, private val maximumDelay: Long = DEFAULT_MAXIMUM) : Iterator<Long> {

    private var nextDelay = initialDelay

    init {
        require(initialDelay > 0) {
            "initialDelay must be greater than zero - was $initialDelay"
        }
        require(maximumDelay > initialDelay) {
            "maximumDelay must be greater than initialDelay - maximumDelay=$maximumDelay, initialDelay=$initialDelay"
        }
    }

    /**
     * Never exhausted: once the cap is reached, every call keeps returning maximumDelay.
     */
    override fun hasNext() = true

    override fun next(): Long {
        val nextDelay = nextDelay
        val maximum = maximumDelay

        // Returns the current delay and doubles the stored one, clamped to maximum. With the
        // defaults this gives 500, 1000, 2000 … 2,048,000, then 3,600,000 on every later call.
        if (nextDelay != maximum) {
            this.nextDelay = nextDelay * 2

            if (this.nextDelay > maximum) {
                this.nextDelay = maximum
            }
        }

        return nextDelay
    }

    /**
     * Resets this iterator.
     */
    fun reset() {
        nextDelay = initialDelay
    }

    /**
     * For debugging.
     */
    override fun toString() = "<${objectIdentity} next=${nextDelay}ms, maximum=${maximumDelay}ms>"
}

/*
 * Builds a generator whose function returns request IDs ending in its own counter, starting at 0.
 */
package com.jaltatia.android.spaces.mpaas.api

fun createRequestIdGenerator(): () -> String {

    val counter = object {
        private var count = 0
        // Returns the current count and then increments it, so the first call gives 0, the second
        // 1, and so on.
        fun next(): Int = count.also { count++ }
    }

    return { "jscsdk.csg.req-${counter.next()}" }
}

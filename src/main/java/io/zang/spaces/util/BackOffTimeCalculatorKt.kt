/*
 * Default delay bounds for back-off: 500 ms initial, one hour maximum.
 */
package io.zang.spaces.util

import java.util.concurrent.TimeUnit

private const val DEFAULT_INITIAL = 500L
internal val DEFAULT_MAXIMUM = TimeUnit.HOURS.toMillis(1)

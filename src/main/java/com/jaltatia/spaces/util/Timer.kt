/*
 * Adapts threeten Durations to Timer and coroutine scheduling; the coroutine versions launch in
 * the receiver scope, delay, then run the block, so cancelling before the delay ends skips it.
 */
package com.jaltatia.spaces.util

import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.Duration

fun Timer.schedule(delay: Duration, action: TimerTask.() -> Unit): TimerTask =
        schedule(delay.toMillis(), action)

fun CoroutineScope.schedule(millis: Long, block: suspend CoroutineScope.() -> Unit): Job =
        launch { delay(millis); block() }

fun CoroutineScope.schedule(duration: Duration, block: suspend CoroutineScope.() -> Unit): Job =
        schedule(duration.toMillis(), block)

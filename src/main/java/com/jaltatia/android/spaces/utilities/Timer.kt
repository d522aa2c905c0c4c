/*
 * Runs one-shot work after a delay, either on a java.util.Timer or as a coroutine launched in a
 * scope.
 */
package com.jaltatia.android.spaces.utilities

import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.Duration

/**
 * The action runs with the TimerTask as its receiver, so it can cancel itself.
 */
fun Timer.schedule(delay: Duration, action: TimerTask.() -> Unit): TimerTask {
    val task = object : TimerTask() {
        override fun run() {
            action()
        }
    }
    schedule(task, delay.toMillis())
    return task
}

/**
 * Cancelling the returned Job during the delay stops the block from ever running.
 */
fun CoroutineScope.schedule(millis: Long, block: suspend CoroutineScope.() -> Unit): Job = launch {
    delay(millis)
    block()
}

fun CoroutineScope.schedule(duration: Duration, block: suspend CoroutineScope.() -> Unit): Job = launch {
    delay(duration.toMillis())
    block()
}

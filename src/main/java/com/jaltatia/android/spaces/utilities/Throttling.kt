package com.jaltatia.android.spaces.utilities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Rate limiters for UI and progress callbacks. Each returns a function that runs [action] in
 * [coroutineScope]; calls made while the scope is cancelled do nothing.
 */

/**
 * Runs the first call at once and drops further calls until [skipMillis] have passed since it.
 */
fun <T> throttleFirst(skipMillis: Long, coroutineScope: CoroutineScope, action: (T) -> Unit): (T) -> Unit {
    var throttleJob: Job? = null
    return { param: T ->
        if (throttleJob?.isCompleted != false) {
            throttleJob = coroutineScope.launch {
                action(param)
                delay(skipMillis)
            }
        }
    }
}

/**
 * Runs [action] [intervalMillis] after the first call of a burst, with the latest value passed in
 * that time.
 */
fun <T> throttleLast(intervalMillis: Long, coroutineScope: CoroutineScope, action: (T) -> Unit): (T) -> Unit {
    var throttleJob: Job? = null
    var latestParam: T
    return { param: T ->
        latestParam = param
        if (throttleJob?.isCompleted != false) {
            throttleJob = coroutineScope.launch {
                delay(intervalMillis)
                action(latestParam)
            }
        }
    }
}

/**
 * Runs the first call at once; calls during the following [intervalMillis] are folded into one run
 * at the end of that interval.
 */
fun throttleLatestNoArgs(intervalMillis: Long, coroutineScope: CoroutineScope, action: suspend () -> Unit): () -> Unit {
    var throttleJob: Job? = null
    var pending = false
    return {
        if (throttleJob?.isCompleted != false) {
            throttleJob = coroutineScope.launch {
                do {
                    pending = false
                    action()
                    delay(intervalMillis)
                } while (pending)
            }
        } else {
            pending = true
        }
    }
}

/**
 * Runs [action] once no call has come for [delayMillis], with the value of the last call. A run
 * already started finishes before the next one begins, so the last call's run always ends last.
 */
fun <T> debounce(delayMillis: Long, coroutineScope: CoroutineScope, action: suspend (T) -> Unit): (T) -> Unit {
    var debounceJob: Job? = null
    return { param: T ->
        val previousJob = debounceJob
        previousJob?.cancel()
        debounceJob = coroutineScope.launch {
            delay(delayMillis)
            previousJob?.join()
            action(param)
        }
    }
}

fun debounceNoArgs(delayMillis: Long, coroutineScope: CoroutineScope, action: suspend () -> Unit): () -> Unit {
    val debounced = debounce<Unit>(delayMillis, coroutineScope) { action() }
    return { debounced(Unit) }
}

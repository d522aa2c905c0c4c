package com.jaltatia.spaces.util

import kotlin.reflect.KSuspendFunction0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Posts the [task] to be executed in the [coroutineScope] after [delayMillis]. Requests posted while a run is
 * pending are ignored; a request posted while the task is running causes one more run afterwards.
 */

class TaskThrottle(val coroutineScope: CoroutineScope, val task: KSuspendFunction0<Unit>, val delayMillis: Long = 100) {
    enum class ThrottleState {
        IDLE,
        WAITING, // one task waiting for specified time
        RUNNING,
        RERUN
    }

    private val mutex = Mutex()

    private var state = ThrottleState.IDLE

    private fun logState() {
    }

    fun postTask() {
        coroutineScope.launch {
            var again = false
            mutex.withLock {
                logState()
                // Only IDLE starts a loop, so posts arriving while WAITING or RERUN are dropped.
                if (state == ThrottleState.IDLE) {
                    again = true
                } else if (state == ThrottleState.RUNNING) {
                    // A post during a run asks for exactly one more run after it.
                    state = ThrottleState.RERUN
                }
            }

            while (again) {
                mutex.withLock {
                    // Set under the lock so posts during the delay see WAITING and are ignored.
                    state = ThrottleState.WAITING
                    logState()
                }

                delay(delayMillis)

                mutex.withLock {
                    state = ThrottleState.RUNNING
                    logState()
                }
                // Runs outside the lock, so concurrent posts can mark RERUN without waiting for
                // the task.
                try {
                    task()
                } catch (e: Throwable) {
                    withContext(NonCancellable) {
                        mutex.withLock {
                            state = ThrottleState.IDLE
                            logState()
                        }
                    }
                    throw e
                }

                mutex.withLock {
                    // RERUN loops back through WAITING, so the extra run is delayed again.
                    if (state == ThrottleState.RERUN) {
                        // wait for another delay (and action) and run again
                        again = true
                    } else {
                        // finish
                        state = ThrottleState.IDLE
                        again = false
                    }
                    logState()
                }
            }
        }
    }
}

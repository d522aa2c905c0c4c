/*
 * Routes work to the Android main thread, through a lazily created main-looper Handler or through
 * GlobalScope coroutines on the Main, Default or IO dispatcher. The Runnable forms of
 * runOnUiThread and delayIfNotOnUiThread run inline when already on the main thread, so the work
 * finishes before they return.
 */
package com.jaltatia.spaces.util

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.briveza.log.UcLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val DEBUG_THROTTLE = false
private const val throttleTag = "TaskThrottle"

val UI_THREAD_HANDLER: Handler by lazy { Handler(Looper.getMainLooper()) }

fun isRunningOnMainThread(): Boolean {
    return Thread.currentThread() == Looper.getMainLooper().thread
}

fun Fragment.runOnUiThread(runnable: Runnable) {
    // When the fragment is detached, activity is null and the runnable is dropped with a warning
    // instead of being queued.
    activity?.runOnUiThread(runnable) ?: run {
        UcLog.w("ThreadsKt", "Skipping execution of runnable because $this no longer has an activity")
    }
}

fun runOnUiThread(runnable: Runnable) {
    if (isRunningOnMainThread()) {
        runnable.run()
    } else {
        // From a background thread this returns at once; the runnable runs later, in queue order
        // with other main-looper messages.
        UI_THREAD_HANDLER.post(runnable)
    }
}

fun runDelayedOnUiThread(delayMillis: Long, runnable: Runnable) {
    UI_THREAD_HANDLER.postDelayed(runnable, delayMillis)
}

fun runDelayedOnUiThread(delayMillis: Long, lambda: () -> Unit) {
    UI_THREAD_HANDLER.postDelayed(Runnable { lambda() }, delayMillis)
}

/**
 * Runs immediately when on the main thread, otherwise posts to the UI thread after a delay.
 *
 * Use sparsely and in legacy code only.
 */
@Deprecated("For legacy code only")
fun delayIfNotOnUiThread(delayMillis: Long, runnable: Runnable) {
    if (isRunningOnMainThread()) {
        runnable.run()
    } else {
        runDelayedOnUiThread(delayMillis, runnable)
    }
}

fun runIOTaskDelayed(delayMillis: Long, runnable: Runnable) {
    runWithIODispatcher {
        // A zero or negative delay skips suspending, so the runnable starts as soon as the IO
        // coroutine is scheduled.
        if (delayMillis > 0) {
            delay(delayMillis)
        }
        runnable.run()
    }
}

fun runOnUiThread(block: suspend CoroutineScope.() -> Unit): Job =
        GlobalScope.launch(Dispatchers.Main) { block() }

fun runWithDefaultDispatcher(block: suspend CoroutineScope.() -> Unit): Job =
        GlobalScope.launch(Dispatchers.Default) { block() }

fun runWithIODispatcher(block: suspend CoroutineScope.() -> Unit): Job =
        GlobalScope.launch(Dispatchers.IO) { block() }

package com.jaltatia.android.spaces.utilities

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.delay
import org.threeten.bp.Duration

fun childJobCoroutineScope(scope: CoroutineScope) = childJobCoroutineScope(scope.coroutineContext)

/**
 * The new Job is a child of the context's Job, so cancelling the parent cancels this scope, but
 * cancelling this scope leaves the parent running. Without a parent Job, the scope gets a
 * standalone Job.
 */
fun childJobCoroutineScope(coroutineContext: CoroutineContext): CoroutineScope {
    val parentJob = coroutineContext[Job]
    return if (parentJob == null) {
        CoroutineScope(Job() + coroutineContext)
    } else {
        CoroutineScope(Job(parentJob) + coroutineContext.minusKey(Job))
    }
}

/**
 * Builds an [AsyncDifferConfig] that runs its diffing on the given [dispatcher].
 */
fun <T : Any> buildAsyncDifferConfigUsingDispatcher(diffCallback: DiffUtil.ItemCallback<T>, dispatcher: CoroutineDispatcher): AsyncDifferConfig<T> = buildAsyncDifferConfigUsingExecutor(diffCallback, dispatcher.asExecutor())

fun <T : Any> buildAsyncDifferConfigUsingExecutor(diffCallback: DiffUtil.ItemCallback<T>, executor: Executor): AsyncDifferConfig<T> = AsyncDifferConfig.Builder(diffCallback).setBackgroundThreadExecutor(executor).build()

/**
 * A dispatcher that runs at most one task at a time on [Dispatchers.Default].
 */
fun newSerialDispatcher() = Dispatchers.Default.limitedParallelism(1)

suspend fun delay(duration: Duration) = delay(duration.asDelayMillis)

/**
 * Convert this duration into milliseconds for use with [kotlinx.coroutines.delay]; positive durations become at least 1.
 */
val Duration.asDelayMillis: Long
    get() = if (this > Duration.ZERO) toMillis().coerceAtLeast(1L) else 0L

/*
 * Coroutine block that runs the activity's save, which SendPendingPostTask launches on the default
 * dispatcher.
 */
package com.jaltatia.spaces.ui

import kotlinx.coroutines.CoroutineScope

internal class SavePostTask(private val activity: CreateTaskActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.save()
    }
}

/*
 * Coroutine block that calls the activity's fillMessages, the same step FillMessagesTask performs.
 */
package com.jaltatia.spaces.ui

import kotlinx.coroutines.CoroutineScope

internal class SaveCompletionTask(private val activity: CreateTaskActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.fillMessages()
    }
}

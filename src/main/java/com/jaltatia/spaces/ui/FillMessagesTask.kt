/*
 * Coroutine block that calls the activity's fillMessages when it runs in a coroutine scope.
 */
package com.jaltatia.spaces.ui

import kotlinx.coroutines.CoroutineScope

internal class FillMessagesTask(private val activity: CreateTaskActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.fillMessages()
    }
}

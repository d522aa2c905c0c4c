/*
 * Callback that forwards each create-task event, including null, to the activity.
 */
package com.jaltatia.spaces.ui

internal class EventHandler(private val activity: CreateTaskActivity) :
        (CreateTaskEvent?) -> Unit {
    override fun invoke(it: CreateTaskEvent?) {
        activity.onEvent(it)
    }
}

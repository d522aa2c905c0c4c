/*
 * Coroutine block that finishes a confirmed post or task edit: it leaves edit mode, makes title
 * and description unfocusable, saves unless read-only, then refills the screen and reapplies its
 * mode.
 */
package com.jaltatia.spaces.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendPendingPostTask(private val isConfirmed: Boolean, private val activity: CreateTaskActivity) :
        suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isConfirmed || activity.isSendChatDenied()) {
            return
        }

        activity.viewModel.isEditingPostOrTask = false
        activity.descRw.isFocusable = false
        activity.titleRw.isFocusable = false

        // Saving runs off the main thread; read-only tasks are not saved
        if (!activity.readOnly) {
            withContext(Dispatchers.Default, SavePostTask(activity))
        }
        activity.fill()
        activity.applyMode()

        activity.descriptionMentions.clear()

        // The flag was cleared above, so this goes back only if fill or applyMode set it again.
        if (activity.viewModel.isEditingPostOrTask) {
            activity.onBackPressed()
        }
    }
}

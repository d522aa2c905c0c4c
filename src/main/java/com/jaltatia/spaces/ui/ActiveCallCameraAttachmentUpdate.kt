/*
 * Coroutine block that disables camera-based attachments in the chat input while a call is active
 * and re-enables them when it is not.
 */
package com.jaltatia.spaces.ui

import kotlinx.coroutines.CoroutineScope

class ActiveCallCameraAttachmentUpdate internal constructor(
    private val activity: CreateTaskActivity,
    private val active: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.chatInput.enableCameraBasedAttachments(!active)
    }
}

/*
 * Coroutine block that turns a pasted URI into an attachment, with FilePastedAttachmentHandler as
 * the callback that adds a resulting document file to the chat input.
 */
package com.jaltatia.spaces.ui

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

internal class FilePastedHandler(private val uri: Uri,
                                 private val activity: CreateTaskActivity) :
        suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        uri.toAttachment(activity, FilePastedAttachmentHandler(activity))
    }

}

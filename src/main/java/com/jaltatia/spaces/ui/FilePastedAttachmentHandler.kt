/*
 * Callback that adds a document file produced by a paste to the chat input's attachments.
 */
package com.jaltatia.spaces.ui

import androidx.documentfile.provider.DocumentFile

internal class FilePastedAttachmentHandler(private val activity: CreateTaskActivity) : (DocumentFile) -> Unit {
    override fun invoke(it: DocumentFile) {
        activity.chatInput.addNewAttachment(it)
    }
}

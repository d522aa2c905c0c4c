/*
 * Callback that adds a dropped document file as a new attachment to the activity's chat input.
 */
package com.jaltatia.spaces.ui

import androidx.documentfile.provider.DocumentFile

internal class AttachDroppedHandler(private val activity: CreateTaskActivity) : (DocumentFile) -> Unit {
    override fun invoke(it: DocumentFile) {
        activity.chatInput.addNewAttachment(it)
    }
}

/*
 * Function object that forwards each DocumentFile it receives to the activity's chat input, which
 * adds it as a new attachment.
 */
package com.jaltatia.spaces.ui

import androidx.documentfile.provider.DocumentFile
import kotlin.jvm.internal.Lambda

internal class CreateTaskActivityAddAttachmentToInput(private val activity: CreateTaskActivity) : Lambda<Unit>(1), Function1<DocumentFile, Unit> {
    override fun invoke(it: DocumentFile) {
        this.activity.chatInput.addNewAttachment(it)
    }
}

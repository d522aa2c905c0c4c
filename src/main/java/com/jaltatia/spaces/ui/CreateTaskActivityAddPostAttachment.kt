/*
 * Function object that hands each DocumentFile it receives to the activity's addToPostAttachments,
 * for callers that expect a one-argument callback.
 */
package com.jaltatia.spaces.ui

import androidx.documentfile.provider.DocumentFile
import kotlin.jvm.internal.Lambda

internal class CreateTaskActivityAddPostAttachment(private val activity: CreateTaskActivity) : Lambda<Unit>(1), Function1<DocumentFile, Unit> {
    override fun invoke(it: DocumentFile) {
        this.activity.addToPostAttachments(it)
    }
}

/*
 * Callback that forwards a clicked attachment's file info to the activity's attachment handling.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.ui.attachment.FileInfo

internal class AttachmentClickAction(private val activity: CreateTaskActivity) : (FileInfo) -> Unit {
    override fun invoke(it: FileInfo) {
        activity.handleAttachment(it)
    }
}

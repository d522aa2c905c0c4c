/*
 * Function object that forwards each file's info to the fragment's attachment handling.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.spaces.ui.attachment.FileInfo

class AttachmentHandler(
    private val fragment: BaseChatFragment<*>,
) : (FileInfo) -> Unit {
    override fun invoke(fileInfo: FileInfo) {
        fragment.handleAttachment(fileInfo)
    }
}

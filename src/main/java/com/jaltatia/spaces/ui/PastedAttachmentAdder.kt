/*
 * Adds each pasted document file as a new attachment in the fragment's chat input.
 */
package com.jaltatia.spaces.ui

import androidx.documentfile.provider.DocumentFile

class PastedAttachmentAdder(
    private val fragment: BaseChatFragment<*>,
): (DocumentFile) -> Unit {
    override fun invoke(it: DocumentFile) {
        fragment.chatInput.addNewAttachment(it)
    }
}

/*
 * Suspendable task that turns a pasted URI into an attachment, with PastedAttachmentAdder as the
 * callback.
 */
package com.jaltatia.spaces.ui

import android.net.Uri

private class FilePastedTask(private val uri: Uri, private val fragment: BaseChatFragment<*>, ): suspend () -> Unit {
    override suspend operator fun invoke() {
        uri.toAttachment(fragment.requireContext(),
            PastedAttachmentAdder(fragment)
        )
    }
}

/*
 * Suspendable task that turns each shared URI into an attachment, in list order, with
 * PrePopulatedAttachmentAdder as the callback. An empty list adds nothing, and requireContext
 * throws if the fragment is detached.
 */
package com.jaltatia.spaces.ui

import android.net.Uri

private class PrePopulateChatContentTask(
    private val files: List<Uri>,
    private val fragment: BaseChatFragment<*>,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        files.forEach {
            it.toAttachment(
                fragment.requireContext(),
                PrePopulatedAttachmentAdder(fragment),
            )
        }
    }
}

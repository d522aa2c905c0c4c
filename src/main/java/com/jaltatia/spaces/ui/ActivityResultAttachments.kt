/*
 * Suspendable task that passes the document URIs from an activity result intent to the fragment's
 * attachment handling. It does nothing if the intent or its URI list is null.
 */
package com.jaltatia.spaces.ui

import android.content.Intent
import com.jaltatia.android.spaces.utilities.getDocumentUris

private class ActivityResultAttachments(
    private val data: Intent?,
    private val fragment: BaseChatFragment<*>,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        data?.let { intent ->
            intent.getDocumentUris()?.let {
                fragment.handleAttachments(it)
            }
        }
    }
}

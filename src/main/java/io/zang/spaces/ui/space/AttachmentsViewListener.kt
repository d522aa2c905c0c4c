/*
 * Removal callbacks for an uploaded Attachment or a local DocumentFile; both default to no-op.
 */
package io.zang.spaces.ui.space

import androidx.documentfile.provider.DocumentFile

import com.jaltatia.spaces.api.json.Attachment

interface AttachmentsViewListener {

    fun onAttachmentRemoved(attachment: Attachment){}

    fun onAttachmentRemoved(documentFile: DocumentFile){}
}

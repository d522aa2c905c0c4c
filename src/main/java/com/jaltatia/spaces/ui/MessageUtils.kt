/*
 * Wraps a picked document as an upload object holding an open file descriptor, with an optional
 * thumbnail, and extracts web links from text. The result is null when the main file's descriptor
 * can't be obtained. A missing thumbnail file or thumbnail descriptor only leaves the thumbnail
 * null and does not stop the upload.
 */
package com.jaltatia.spaces.ui

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Patterns
import androidx.annotation.WorkerThread
import androidx.documentfile.provider.DocumentFile
import com.jaltatia.android.spaces.utilities.findAll
import com.jaltatia.android.spaces.utilities.getParcelFileDescriptor
import com.jaltatia.spaces.api.AttachmentToUpload
import com.jaltatia.spaces.api.ThumbnailToUpload
import com.jaltatia.spaces.util.getThumbnailFile

/**
 * Marked for worker threads because it opens file descriptors for the document and its thumbnail.
 */
@WorkerThread
fun DocumentFile.asAttachmentToUpload(context: Context) = context.getParcelFileDescriptor(uri)?.let { asAttachmentToUpload(it, this, context) }

private fun asAttachmentToUpload(parcelFileDescriptor: ParcelFileDescriptor, documentFile: DocumentFile, context: Context) =
        AttachmentToUpload(documentFile, parcelFileDescriptor, getThumbnailToUpload(context, documentFile))

private fun getThumbnailToUpload(context: Context, documentFile: DocumentFile): ThumbnailToUpload? {
    val thumbnailDocumentFile = context.getThumbnailFile(documentFile.uri)?.let {
        DocumentFile.fromFile(it)
    } ?: return null

    val thumbnailFileDescriptor = context.getParcelFileDescriptor(thumbnailDocumentFile.uri) ?: return null
    return ThumbnailToUpload(thumbnailDocumentFile, thumbnailFileDescriptor)
}

/**
 * Each substring matched by the platform WEB_URL pattern becomes a Uri, in the order the matches
 * are found.
 */
fun String.getLinkList(): List<Uri> {
    val linkMatcher = Patterns.WEB_URL.matcher(this)
    return linkMatcher.findAll().map { Uri.parse(it.toString()) }
}

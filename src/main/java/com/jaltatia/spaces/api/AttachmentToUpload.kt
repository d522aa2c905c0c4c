/*
 * Holds a picked document, its open file descriptor and an optional thumbnail for upload.
 */
package com.jaltatia.spaces.api

import android.os.ParcelFileDescriptor
import androidx.documentfile.provider.DocumentFile

data class AttachmentToUpload(
        val documentFile: DocumentFile,
        val parcelFileDescriptor: ParcelFileDescriptor,
        val thumbnailToUpload: ThumbnailToUpload? = null
)

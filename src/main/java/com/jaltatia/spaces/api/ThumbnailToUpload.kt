package com.jaltatia.spaces.api

import android.os.ParcelFileDescriptor
import androidx.documentfile.provider.DocumentFile

/**
 * Holds a thumbnail file to upload and its file descriptor
 */
data class ThumbnailToUpload(
        /**
         * File that will be used as a thumbnail
         */
        val documentFile: DocumentFile,
        /**
         * Descriptor of the thumbnail data
         */
        val parcelFileDescriptor: ParcelFileDescriptor
)

@file:JvmName("FilePreviewViewModelKt")

package com.jaltatia.spaces.ui.attachment

import android.graphics.BitmapFactory

/**
 * Checks if the file in the provided path is image, basing on [BitmapFactory.Options].
 */
internal fun isImageFile(pathToFile: String): Boolean {
    BitmapFactory.Options().run {
        // Reads only the image dimensions and allocates no bitmap.
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(pathToFile, this)
        // The dimensions stay -1 when the file is missing or cannot be decoded.
        return outWidth != -1 && outHeight != -1
    }
}

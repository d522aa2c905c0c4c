package com.jaltatia.spaces.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Size
import androidx.documentfile.provider.DocumentFile
import com.briveza.log.UcLog
import java.io.File
import java.io.FileOutputStream
import java.net.URI
import java.net.URISyntaxException

/**
 * Converts String to [Uri].
 */
val String.asUri: Uri
    get() = Uri.parse(this)

/**
 * Creates [URI].
 *
 * Throws [AssertionError] which is wrapper of [URISyntaxException].
 */
fun createValidURI(urlString: String): URI {
    try {
        return URI(urlString)
    } catch (exception: URISyntaxException) {
        // Bad syntax surfaces as an AssertionError, not a checked exception, so callers catching
        // URISyntaxException never see it; pass only URLs known to be well-formed.
        throw AssertionError(exception)
    }
}

/**
 * Creates instance of [DocumentFile] for provided [uri].
 *
 * Catches [Throwable] which may occur during [DocumentFile] creation.
 */
fun Context.getDocumentFile(uri: Uri): DocumentFile? {
    return Result.runCatching {
        DocumentFile.fromSingleUri(this@getDocumentFile, uri)
    }.onFailure {
        UcLog.ex(it)
    }.getOrNull()
}

/**
 * Opens parcel file descriptor with read access for the given content provider [Uri].
 *
 * Catches [Throwable] which may occur during opening file descriptor.
 */
fun Context.getParcelFileDescriptor(uri: Uri): ParcelFileDescriptor? {
    return Result.runCatching {
        contentResolver.openFileDescriptor(uri, "r")
    }.onFailure {
        UcLog.ex(it)
    }.getOrNull()
}

/**
 * Creates a thumbnail bitmap for the given [Uri]'s image or video data.
 *
 * @see [ContentResolver.loadThumbnail] used if device is running API level 29 or above, otherwise
 * [ThumbnailUtils.extractThumbnail] is in use.
 */
fun Context.getThumbnailBitmap(uri: Uri): Bitmap? {
    return Result.runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContentResolver.SCHEME_CONTENT == uri.scheme) {
            contentResolver.loadThumbnail(uri, Size(480, 480), null)
        } else {
            ThumbnailUtils.extractThumbnail(
                MediaStore.Images.Media.getBitmap(contentResolver, uri),
                480,
                480
            )
        }
    }.onFailure {
        UcLog.ex(it)
    }.getOrNull()
}

/**
 * Creates temporary [File] with small thumbnail-sized version of specified media [Uri].
 *
 * @return - thumbnail-sized file; null if creation failed
 */
fun Context.getThumbnailFile(uri: Uri): File? {
    return try {
        val bitmap = getThumbnailBitmap(uri) ?: return null
        var file: File? = null
        // Stays false until compress succeeds, so the finally block deletes the temp file after
        // any failure, including a throw from compress or from closing the stream.
        var result = false
        try {
            file = File.createTempFile("thumbnail", ".jpg")?.apply {
                // Deleted at JVM exit only as a fallback; on success the caller owns the file.
                deleteOnExit()
            } ?: return null
            FileOutputStream(file).use {
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it)
            }
        } finally {
            if (!result) {
                file?.delete()
            }
        }
        if (result) file else null
    } catch (throwable: Throwable) {
        // Any failure, such as createTempFile throwing an IOException, is logged and turned into
        // null.
        UcLog.ex(throwable)
        null
    }
}

package com.jaltatia.android.spaces.utilities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.MediaColumns
import androidx.documentfile.provider.DocumentFile
import com.jaltatia.spaces.util.fileExtension
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import org.slf4j.LoggerFactory
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Get [DocumentFile] with requested permission for given resource
 *
 * @param uri [Uri] to access document contents
 * @return [DocumentFile] representing the single document at uri, or null on failure
 */
fun Context.getDocumentFile(uri: Uri): DocumentFile? {
    // This require sits outside the try, so a non-application context throws instead of returning
    // null.
    assertIsApplicationContext()
    return try {
        // A URI whose grant cannot be persisted throws here, so the result is null even if the
        // content is readable.
        contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        DocumentFile.fromSingleUri(this, uri)
    } catch (throwable: Throwable) {
        logger.error(throwable.toString())
        null
    }
}

/**
 * Retrieves a native file descriptor for a file, opened for reading.
 *
 * @param uri The URI of the file we want to read
 * @return A [ParcelFileDescriptor], or null on failure.
 */
fun Context.getParcelFileDescriptor(uri: Uri): ParcelFileDescriptor? {
    assertIsApplicationContext()
    return try {
        contentResolver.openFileDescriptor(uri, "r")
    } catch (throwable: Throwable) {
        logger.error(throwable.toString())
        null
    }
}

fun Context.getInputStream(uri: Uri) : InputStream? {
    assertIsApplicationContext()
    return try {
        contentResolver.openInputStream(uri)
    } catch (throwable: Throwable) {
        logger.error(throwable.toString())
        null
    }
}

/**
 * Copy the content of [uri] into a temporary file and return it as a [DocumentFile]
 *
 * @param uri of the resource
 * @param documentFile whose name is used for the temporary file, if present
 * @returns [DocumentFile] for the cached copy, or null if it could not be created
 */
fun Context.getDocumentFileFromUri(uri: Uri, documentFile: DocumentFile? = null): DocumentFile? {

    // The name comes from documentFile, then from a query on the URI; if neither gives one, null
    // is returned before any file is created.
    val fileName = documentFile?.name ?: getFileNameFromUri(uri) ?: return null

    return try {
        var timestamp = ""

        // File.createTempFile rejects prefixes shorter than three characters, so short names get a
        // timestamp padding the prefix, such as "ab-yyyyMMdd_HHmmss".
        if (fileName.fileName().length < 3) {
            timestamp =
                DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss").format(LocalDateTime.now())
        }

        val file =
            File.createTempFile(fileName.fileName() + "-" + timestamp, "." + fileName.fileExtension())
        // getInputStream asserts it gets the application context. A null stream makes the result
        // null.
        val inputStream = applicationContext.getInputStream(uri)
        inputStream?.use {
            FileOutputStream(file).use {
                inputStream.copyTo(it)
            }
            DocumentFile.fromFile(file)
        }

    } catch (e: Exception) {
        // Any failure, including createTempFile's IOException, is logged and gives null.
        LoggerFactory.getLogger("DragAndDrop").error("Failed to cache {}", fileName)
        null
    }

}

private fun Context.getFileNameFromUri(uri: Uri): String? {

    var fileName: String? = contentResolver.query(uri, null, null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) {
            // DISPLAY_NAME is preferred. Otherwise the last segment of the DATA path is used.
            if (cursor.getColumnIndex(MediaColumns.DISPLAY_NAME) != -1) {
                cursor.getString(cursor.getColumnIndex(MediaColumns.DISPLAY_NAME))
            } else {
                val columnIndex = cursor.getColumnIndex(MediaColumns.DATA)
                val filePath = if (columnIndex != -1 && !cursor.isNull(columnIndex)) cursor.getString(columnIndex) else null
                filePath?.let { Uri.parse(filePath).lastPathSegment }
            }
        } else {
            null
        }

    }
    // This covers a null cursor, an empty cursor or a missing name column.
    if (fileName == null) {
        fileName = uri.lastPathSegment
    }
    return fileName
}

private val logger = LoggerFactory.getLogger("ContentResolving")

/**
 * The same helpers called with the receiver as first argument, as some callers use them.
 */
@JvmName("documentFileOf")
fun getDocumentFile(context: Context, uri: Uri): DocumentFile? = context.getDocumentFile(uri)

@JvmName("parcelFileDescriptorOf")
fun getParcelFileDescriptor(context: Context, uri: Uri): ParcelFileDescriptor? = context.getParcelFileDescriptor(uri)

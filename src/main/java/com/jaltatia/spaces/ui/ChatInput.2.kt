package com.jaltatia.spaces.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import androidx.core.net.toFile
import androidx.documentfile.provider.DocumentFile
import com.jaltatia.android.spaces.utilities.getDocumentFileFromUri
import com.jaltatia.android.spaces.utilities.hasFileOrContentScheme
import com.jaltatia.android.spaces.utilities.hasFileScheme
import com.jaltatia.spaces.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

private const val INPUT_FIELD_TAG = "NON_USER_EVENT"
private val log = LoggerFactory.getLogger("ChatInput")
internal val MIME_TYPES = arrayOf(
    "image/*",
    "video/*"
)
private const val SUPER_STATE = "superState"
private const val LAST_SPACE_ID = "lastSpaceId"

/**
 * True only when no Shift, Alt or Ctrl modifier is held; the key code itself is not checked.
 */
internal fun KeyEvent.isOnlyEnterPressed() = !isShiftPressed && !isAltPressed && !isCtrlPressed

@Suppress("DEPRECATION")
internal val Bundle.superState: Parcelable?
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(SUPER_STATE, Parcelable::class.java)
    } else {
        getParcelable(SUPER_STATE)
    }

/**
 * @param handleDocumentFile Function to handle the document file. Should accept [DocumentFile] as the first argument.
 * @param isDragged Is document dragged onto a package view.
 */
suspend fun Uri.toAttachment(
    context: Context,
    handleDocumentFile: (file: DocumentFile) -> Unit,
    isDragged: Boolean = false
) {
    // Only file and content URIs are accepted; anything else shows a toast and stops.
    if (!this.hasFileOrContentScheme) {
        log.warn("Attachment URI is invalid")
        context.showToastSuspend(R.string.failed_prepare_attachment)
        return
    }
    // A failed grant is only logged; resolving the document still goes ahead.
    runCatching { context.grantUriPermission(context.applicationContext.packageName, this, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        .onFailure { log.debug("Failed to grant READ URI permissions.") }

    val docFile = if (this.hasFileScheme) {
        DocumentFile.fromFile(this.toFile())
    } else {
        if (isDragged) {
            // Resolving dragged content runs on the IO dispatcher, off the caller's thread.
            withContext(Dispatchers.IO) {
                context.getDocumentFileFromUri(this@toAttachment)
            }
        } else {
            DocumentFile.fromSingleUri(context.applicationContext, this)
        }
    }

    if (docFile == null) {
        log.warn("File is missing or not readable")
        context.showToastSuspend(R.string.failed_prepare_attachment)
        return
    } else if (docFile.length() > 1073741824L) { // 1 GiB
        context.showToastSuspend(R.string.file_too_big)
        return
    } else if (docFile.isFile) {
        handleDocumentFile.invoke(docFile)
    } else {
        // When the document is not reported as a plain file, it is resolved again; a null result
        // does nothing, and an exception shows a toast.
        runCatching {
            val directDocFile = context.getDocumentFileFromUri(this, docFile)
            if (directDocFile != null) {
                handleDocumentFile.invoke(directDocFile)
            }
        }.onFailure {
            log.debug("Failure: ${it.message} stacktrace: ${it.stackTraceToString()}")
            context.showToastSuspend(R.string.failed_prepare_attachment)
        }
    }
}

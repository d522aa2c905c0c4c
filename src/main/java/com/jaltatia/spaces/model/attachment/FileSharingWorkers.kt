/*
 * Compresses the conference's current whiteboard frame to a JPEG temp file, then hands that file
 * to attachment storage under a timestamped name and returns the resulting file.
 */
package com.jaltatia.spaces.model.attachment

import android.content.Context
import android.graphics.Bitmap
import com.jaltatia.spaces.conference.model.Conference
import com.jaltatia.spaces.util.AppInternalStorage
import com.jaltatia.spaces.util.AppInternalStorage.Companion.getTempFileName
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal const val DOWNLOAD_PROGRESS_REFRESH_DELAY_MILLIS = 1_500L

const val KEY_SAVED_FILE_URI = "SAVED_FILE_URI"

internal const val WAIT_BEFORE_WEBSOCKET_FAILURE_DELAY_MILLIS = 5000L

/**
 * Runs on the IO dispatcher because compression and file writes block.
 */
internal suspend fun Conference.saveWhiteboardToLocalStorage(context: Context) = withContext(Dispatchers.IO) {
    // Two snapshots taken in the same millisecond get the same name.
    val snapshotName = "whiteboard_${System.currentTimeMillis()}"
    val snapshotFileName = "$snapshotName.jpeg"

    // The cast throws if the frame value is null or not a Bitmap.
    val snapshotContent = (whiteboardFrame.value as Bitmap).let { bitMap ->
        ByteArrayOutputStream().use {
            // Quality 100 is the highest JPEG setting.
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            val tempFile = File(context.getTempFileName())
            tempFile.apply {
                if (exists()) {
                    delete()
                }
                // `let` yields this temp file, which becomes the snapshot content.
                writeBytes(it.toByteArray())
            }
        }
    }

    File(context.getAttachmentsStorage().addFile(snapshotName, snapshotFileName, snapshotContent))
}

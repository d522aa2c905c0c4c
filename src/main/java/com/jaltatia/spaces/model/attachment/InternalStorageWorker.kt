/*
 * Downloads an attachment from a web URL into the app's attachment storage as a WorkManager job
 * that runs in the foreground with a progress notification. performWork reads the file id, name,
 * URL, size and two flags from the input data. It returns early when storage already holds the id,
 * shows a toast, then checks that the URL is valid and not expired before handing off to
 * storeInInternalStorage. That method streams the body into a temp file while a coroutine on scope
 * refreshes the notification from the shared receivedBytes counter. The refresher is stopped
 * before the file is added to storage, and cancelled again in a finally block.
 */
package com.jaltatia.spaces.model.attachment

import android.app.PendingIntent
import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.jaltatia.android.spaces.utilities.ExceptionLoggingCoroutineWorker
import com.jaltatia.android.spaces.utilities.getObjectIdentity
import com.jaltatia.android.spaces.utilities.workManager
import com.jaltatia.spaces.R
import com.jaltatia.spaces.ui.notification.createDownloadProgressNotification
import com.jaltatia.spaces.ui.showToast
import com.jaltatia.spaces.util.AppInternalStorage
import com.jaltatia.spaces.util.AppInternalStorage.Companion.getTempFileName
import com.jaltatia.spaces.util.isValidWebUrl
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class InternalStorageWorker(private val context: Context, workerParameters: WorkerParameters) : ExceptionLoggingCoroutineWorker(
    context, workerParameters
) {

    override val log: Logger = LoggerFactory.getLogger(getObjectIdentity(this))

    /**
     * Coroutine scope used to launch notification updates.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * The order of checks matters. Missing keys fail before any toast, and a file already in
     * storage succeeds silently. An invalid or expired URL fails only after the toast is shown.
     */
    override suspend fun performWork(): Result {
        val shouldBeMarkedAsRead = inputData.getBoolean("key_file_is_sharing", false)
        // Expiry is checked unless the caller explicitly passes false.
        val checkExpiration = inputData.getBoolean("key_file_check_expiration", true)
        val fileUrl = inputData.getString("key_file_url") ?: ""
        val fileName = inputData.getString("key_file_name") ?: ""
        val fileId = inputData.getString("key_file_id") ?: ""
        val fileSize = inputData.getLong("key_file_size", 0)
        log.debug("Downloading {} from {}", fileName, fileUrl)

        if (fileName.isEmpty() || fileUrl.isEmpty() || fileId.isEmpty()) {
            return Result.failure()
        }

        // The attachments storage is keyed by fileId, so a second request for the same id never
        // downloads again.
        if (context.getAttachmentsStorage().getFile(fileId) != null) {
            log.debug("Got file {} from internal storage", fileId)
            return Result.success()
        }

        // The toast is posted on the main dispatcher rather than on the worker's own context.
        withContext(Dispatchers.Main) {
            context.showToast(if (shouldBeMarkedAsRead) R.string.attachment_preparing else R.string.attachment_download_started)
        }

        if (fileUrl.isEmpty() || !fileUrl.isValidWebUrl()) {
            return fileSharingFailure(FileSharingWorkerFailure.INVALID_URL)
        }

        if (checkExpiration && fileUrl.hasUriExpired()) {
            return fileSharingFailure(FileSharingWorkerFailure.EXPIRED_URL)
        }

        // initially mark progress as 0
        setForeground(createForegroundInfo(fileId, fileName, 0, shouldBeMarkedAsRead))
        return storeInInternalStorage(fileId, fileName, fileUrl, fileSize)
    }

    /**
     * Deriving the notification id from fileId.hashCode() means each progress update replaces the
     * same notification instead of adding a new one. The attached intent cancels this worker
     * through WorkManager.
     */
    private fun createForegroundInfo(fileId: String, fileName: String, progress: Int = 0, shouldBeMarkedAsRead: Boolean = false): ForegroundInfo {
        val notificationId = fileId.hashCode()
        val intent: PendingIntent = context.workManager.createCancelPendingIntent(id)

        val notification = context.createDownloadProgressNotification(fileName, progress, intent, shouldBeMarkedAsRead)

        return ForegroundInfo(notificationId, notification)
    }

    private suspend fun storeInInternalStorage(fileId: String, fileName: String, fileUrl: String, fileSize: Long): Result {
        // Any leftover temp file is deleted first, so the download always starts from an empty
        // file.
        val tempFile = File(context.getTempFileName())
        if (tempFile.exists()) {
            tempFile.delete()
        }

        var receivedBytes = 0L
        // Runs alongside the download loop and reads receivedBytes as it grows. For fileSize 2000
        // and receivedBytes 500, progress is 500 * 100 / 2000 = 25.
        val notificationJob = scope.launch {
            try {
                while (isActive && !isStopped) {
                    // an unknown size keeps the progress at 0
                    val progress = if (fileSize > 0) ((receivedBytes * 100) / fileSize).toInt() else 0
                    setForeground(createForegroundInfo(fileId, fileName, progress, inputData.getBoolean("key_file_is_sharing", false)))
                    delay(DOWNLOAD_PROGRESS_REFRESH_DELAY_MILLIS)
                }
            } catch (e: IllegalStateException) {
                log.warn("ListenableWorker signaled completion but setForeground() was invoked, lets gracefully stop notification updates")
            }
        }

        return try {
            // The use blocks close the URL, input and output streams on every exit, including the
            // early return on IOException.
            URL(fileUrl).openStream().use { urlStream ->
                BufferedInputStream(urlStream).use { input ->
                    BufferedOutputStream(FileOutputStream(tempFile)).use { output ->
                        val data = ByteArray(1024)
                        try {
                            while (true) {
                                // Reads up to 1024 bytes per call, and -1 marks the end of the
                                // stream.
                                val read = input.read(data, 0, 1024)
                                receivedBytes += read
                                if (read == -1) {
                                    break
                                }
                                output.write(data, 0, read)
                            }
                        } catch (e: IOException) {
                            log.warn("Failed to read from socket, probably caused by network disconnection.")
                            delay(WAIT_BEFORE_WEBSOCKET_FAILURE_DELAY_MILLIS)
                            return fileSharingFailure(FileSharingWorkerFailure.NETWORK_ERROR)
                        }
                        // The refresher is cancelled and joined here, so no further setForeground
                        // call overlaps the storage step or the success result.
                        notificationJob.cancelAndJoin()
                        context.getAttachmentsStorage().addFile(fileId, fileName, tempFile)
                        Result.success()
                    }
                }
            }
        } finally {
            // This covers early returns and exceptions. After cancelAndJoin has already run, it
            // has no further effect.
            notificationJob.cancel()
        }
    }

}

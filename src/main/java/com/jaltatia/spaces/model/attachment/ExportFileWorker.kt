/*
 * Base for background workers that pass a cached attachment on to a subclass. performWork reads
 * the file name, id and type from the input data and finds the file in the attachments store. It
 * fills in a missing type from the file itself, then passes the path, name and type to
 * handleFileAndGetResult.
 */
package com.jaltatia.spaces.model.attachment

import android.content.Context

import androidx.work.WorkerParameters

import com.jaltatia.android.spaces.utilities.ExceptionLoggingCoroutineWorker
import com.jaltatia.android.spaces.utilities.objectIdentity
import com.jaltatia.spaces.util.getContentType

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal abstract class ExportFileWorker(
        protected val context: Context,
        workerParameters: WorkerParameters
) : ExceptionLoggingCoroutineWorker(context, workerParameters) {

    override val log: Logger = LoggerFactory.getLogger(this.objectIdentity)

    /**
     * Used only in the start log line, to name the subclass's action.
     */
    protected abstract val logVerb: String?

    protected abstract fun handleFileAndGetResult(internalFilePath: String, destinationFileName: String, originalFileType: String): Result

    @Suppress("ReturnCount")
    override suspend fun performWork(): Result {

        val destinationFileName = inputData.getString("key_file_name") ?: ""
        val fileId = inputData.getString("key_file_id") ?: ""
        var originalFileType = inputData.getString("key_file_type") ?: ""

        log.debug("{} {} of type {}", logVerb, destinationFileName, originalFileType)

        // A missing name or id fails at once. A missing type is tolerated and filled in below.
        if (destinationFileName.isEmpty() || fileId.isEmpty()) {
            return Result.failure()
        }

        // A file that is not in the store fails with NO_CACHED_FILE; this worker never downloads
        // it.
        val internalFilePath = context.getAttachmentsStorage().getFile(fileId) ?: return fileSharingFailure(FileSharingWorkerFailure.NO_CACHED_FILE)

        if (originalFileType.isEmpty()) {
            // If the type cannot be detected, the subclass receives an empty string.
            originalFileType = getContentType(internalFilePath) ?: ""
        }

        return handleFileAndGetResult(internalFilePath, destinationFileName, originalFileType)
    }
}

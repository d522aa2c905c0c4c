/*
 * Saves a file by extracting it from internal storage through the ExportFileWorker flow. It fails
 * with CACHE_EXTRACTION_FAILED when no URI comes back.
 */
package com.jaltatia.spaces.model.attachment

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters

internal class SaveFileWorker(context: Context, workerParameters: WorkerParameters) : ExportFileWorker(
    context,
    workerParameters
) {
    override val logVerb = "Saving"

    override fun handleFileAndGetResult(path: String, fileName: String, fileType: String): Result {
        val newFileUri = context.extractFromInternalStorage(path, fileName, fileType)

        return if (newFileUri == null) {
            fileSharingFailure(FileSharingWorkerFailure.CACHE_EXTRACTION_FAILED)
        } else {
            // On success the new URI is returned as a string under SAVED_FILE_URI in the work
            // output.
            val outputData: Data = Data.Builder()
                .putString("SAVED_FILE_URI", newFileUri.toString())
                .build()
            Result.success(outputData)
        }
    }
}

/*
 * Specializes ExportFileWorker to share the exported file, handing it to context.shareFile and
 * returning that call's Result.
 */
package com.jaltatia.spaces.model.attachment

import android.content.Context

import androidx.work.WorkerParameters

internal class ShareFileWorker(context: Context, workerParameters: WorkerParameters) :
    ExportFileWorker(context, workerParameters) {

    override val logVerb = "Sharing"

    override fun handleFileAndGetResult(
        path: String,
        fileName: String,
        fileType: String
    ): Result {
        // The argument order here is name, path, type, which differs from this method's own
        // parameter order.
        return context.shareFile(fileName, path, fileType)
    }
}

/*
 * Uploads an attachment's bytes with an HTTP PUT to a given URL and reports the outcome as
 * UploadFileSuccess or UploadFileFailure. The file is streamed from a ParcelFileDescriptor through
 * UploadFileContentRequestBody. That body also receives the scope built from the injected
 * dispatcher and a progress callback taking a Long. The call is awaited by suspending rather than
 * blocking the caller's thread.
 */
package com.jaltatia.spaces.api

import android.os.ParcelFileDescriptor

import com.jaltatia.android.spaces.utilities.exceptionSummary
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.api.json.summary

import java.io.IOException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient
import okhttp3.Request

import org.slf4j.LoggerFactory

import ru.gildor.coroutines.okhttp.await

class FileUploader(
    private val okHttpClient: OkHttpClient,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    private val log = LoggerFactory.getLogger("FileUploader")
    /**
     * One scope is created per uploader and shared by all uploads it starts.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(coroutineDispatcher)

    suspend fun uploadFile(
        uploadUrl: String,
        attachment: Attachment,
        fileSize: Long,
        parcelFileDescriptor: ParcelFileDescriptor,
        updateProgress: ((Long) -> Unit)? = null,
    ): UploadFileResult {
        // Falls back to application/octet-stream when the attachment has no provider type, and the
        // caller's fileSize becomes the declared length.
        val fileContentRequestBody = UploadFileContentRequestBody(
            contentType = attachment.providerFileType ?: "application/octet-stream",
            contentLength = fileSize,
            parcelFileDescriptor = parcelFileDescriptor,
            coroutineScope = coroutineScope,
        ) {
            updateProgress?.invoke(it)
        }
        // Both headers are read back from the body, so they match what the body reports.
        val uploadFileRequest = Request.Builder()
            .header("Content-Type", fileContentRequestBody.contentType()?.toString() ?: "application/octet-stream")
            .header("Content-Length", fileContentRequestBody.contentLength().toString())
            .url(uploadUrl)
            .put(fileContentRequestBody)
            .build()

        log.debug("Uploading file {}", attachment.summary)

        try {
            val response = okHttpClient.newCall(uploadFileRequest).await()

            return if (response.isSuccessful) {
                // The success branch closes the response explicitly, while on failure, reading the
                // body with string() consumes and closes it.
                response.close()
                log.debug("Upload file succeeded")
                UploadFileSuccess(attachment)
            } else {
                log.warn("Upload file failed: {} {}, body={}", response.code, response.message, response.body?.string())
                return UploadFileFailure
            }
        } catch (exception: IOException) {
            log.warn("Upload file failed: {}", exception.exceptionSummary)
            return UploadFileFailure
        }
    }
}

/*
 * Uploads a message's attachments to a space and reports the outcome as a WorkManager Result.
 */
package com.jaltatia.spaces.worker.sendmessageworker

import androidx.work.ListenableWorker.Result

import com.jaltatia.spaces.api.Space

interface AttachmentsUploader {

    suspend fun uploadAttachments(space: Space, messageId: String): Result
}

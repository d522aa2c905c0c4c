package com.jaltatia.spaces.worker.sendmessageworker

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.core.net.toFile
import androidx.documentfile.provider.DocumentFile
import androidx.work.ListenableWorker
import com.jaltatia.android.spaces.utilities.getParcelFileDescriptor
import com.jaltatia.android.spaces.utilities.hasFileScheme
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.api.UploadFileFailure
import com.jaltatia.spaces.api.UploadFileSuccess
import com.jaltatia.spaces.api.json.Attachment
import com.jaltatia.spaces.db.space.SendMessageNewAttachmentEntity
import com.jaltatia.spaces.db.space.SpacesDatabase
import com.jaltatia.spaces.db.space.asSendMessageAttachmentEntity
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.model.LoginSession
import com.jaltatia.spaces.model.LoginType
import com.jaltatia.spaces.util.getThumbnailFile
import io.zang.spaces.api.OutgoingAttachmentStatus
import io.zang.spaces.api.OutgoingAttachmentStatus.FAILED_CONVERSION
import io.zang.spaces.api.OutgoingAttachmentStatus.FAILED_UPLOAD
import io.zang.spaces.api.OutgoingAttachmentStatus.SENDING
import io.zang.spaces.api.OutgoingAttachmentStatus.SUCCESS
import java.util.ArrayDeque

/**
 * Upload of the given outgoing message's attachments.
 */
internal class AttachmentsUploaderImpl(@ApplicationContext private val context: Context,
                                       private val networkStatusMonitor: NetworkStatusMonitor,
                                       private val currentUserManager: CurrentUserManager,
                                       private val spacesDatabase: SpacesDatabase
) : AttachmentsUploader {

    /**
     * @return login session where the attachment should be uploaded to.
     */
    private fun loginSessionForSpace(space: Space) =
            currentUserManager.getLoginSession(space.loginType == LoginType.AUXILIARY)!!

    override suspend fun uploadAttachments(space: Space, messageId: String): ListenableWorker.Result {
        // A message that is no longer in the database fails the worker.
        val messageEntity = spacesDatabase.getOutgoingMessageEntity(messageId)
                ?: return ListenableWorker.Result.failure() // outgoing message not found

        // A message with no new attachments succeeds without touching the database.
        return messageEntity.newAttachments
                .takeIf { it.isNotEmpty() }
                ?.let {
                    UploadAttachmentsOperation(space, messageId, it).run()
                }
        ?: ListenableWorker.Result.success() // no attachments, nothing to upload at all
    }

    inner class UploadAttachmentsOperation(space: Space,
                                           private val messageId: String,
                                           newAttachments: List<SendMessageNewAttachmentEntity>) {
        /**
         * Throws if no login session exists for the space's login type. This happens when the
         * operation is built, before any attachment is processed.
         */
        private val loginSession: LoginSession = loginSessionForSpace(space)

        private val spaceId = space.identity

        private val uploadedAttachments = ArrayList<Attachment>(newAttachments.size)

        // double ended queue to be able to push an attachment back to the head to be processed again
        private val queue = ArrayDeque(newAttachments)

        suspend fun run(): ListenableWorker.Result {
            while (queue.isNotEmpty()) {
                val attachmentEntity = queue.remove()
                val result = processAttachmentEntity(attachmentEntity)

                if (result != null) {
                    return result
                }
                // else attachment processed, continue in processing other attachments (if present)
            }

            // store uploaded attachments in db
            val uploadedAttachmentsEntities = uploadedAttachments.map { it.asSendMessageAttachmentEntity(messageId) }
            // Uploaded attachments are stored only after every attachment succeeded. An early
            // failure return skips this, so the new-attachment records stay and nothing uploaded
            // so far is recorded.
            spacesDatabase.addOutgoingMessageAttachments(uploadedAttachmentsEntities)

            // remove all new attachment records of the message, as all are uploaded.
            spacesDatabase.deleteNewAttachmentsByMessageId(messageId)

            return ListenableWorker.Result.success()
        }

        /**
         * Processes the upload of given an [attachmentEntity].
         * @return [ListenableWorker.Result.failure] if the given attachment wasn't successfully uploaded
         * because of some terminating error and the worker should be stopped.
         * Returns `null` if the upload of the given attachment doesn't terminate the worker invocation.
         */
        suspend fun processAttachmentEntity(attachmentEntity: SendMessageNewAttachmentEntity): ListenableWorker.Result? {
            val attachmentFileUri = Uri.parse(attachmentEntity.uri)
            val documentFile = getAsDocumentFile(attachmentFileUri)

            val fileId = attachmentEntity.fileId
            // If no descriptor can be opened, the attachment fails as FAILED_CONVERSION and is
            // never marked SENDING.
            val fileParcelDescriptor = getParcelFileDescriptor(context, documentFile.uri)
                    ?: return reportAttachmentFailure(attachmentEntity, FAILED_CONVERSION)

            // Marks the attachment as sending with zero progress. The upload callback then updates
            // the progress.
            spacesDatabase.updateOutgoingMessageAttachmentStatus(messageId, fileId,
                    SENDING, 0)

            try {
                val uploadFileSuccess = uploadFileAndThumbnail(documentFile, fileParcelDescriptor, fileId)

                if (uploadFileSuccess != null) {
                    uploadedAttachments.add(uploadFileSuccess)

                    // Progress is set to the full file size so the attachment shows as completely
                    // sent.
                    spacesDatabase.updateOutgoingMessageAttachmentStatus(messageId, fileId,
                            SUCCESS, attachmentEntity.fileSize)
                } else {
                    // FAILED_UPLOAD

                    return if (networkStatusMonitor.networkAvailable) {
                        // network is available, no need to wait - immediately report the failure
                        reportAttachmentFailure(attachmentEntity, FAILED_UPLOAD)
                    } else {
                        // no network available, wait for connection to retry
                        networkStatusMonitor.awaitNetworkConnection(NETWORK_RECOVERY_WINDOW_MS)
                        // push puts the attachment back at the head of the deque, so it is retried
                        // before any other queued attachment. This happens whenever the network is
                        // still down after the wait, so the loop keeps waiting in 30-second steps.
                        queue.push(attachmentEntity)

                        null // try again to upload the same attachment
                    }
                }
            } catch (e: Throwable) {
                // Any Throwable from the main or thumbnail upload ends the worker with failure and
                // marks this attachment FAILED_UPLOAD.
                return reportAttachmentFailure(attachmentEntity, FAILED_UPLOAD)
            }
            return null
        }

        /**
         * Reports failure processing given [attachmentEntity] of the message
         * identified with [messageId]
         *
         * @param attachmentEntity to be reported.
         * @param status of the attachment processing.
         */
        private fun reportAttachmentFailure(
            attachmentEntity: SendMessageNewAttachmentEntity,
            status: OutgoingAttachmentStatus
        ): ListenableWorker.Result {
            // Progress is reset to 0 along with the failure status.
            spacesDatabase.updateOutgoingMessageAttachmentStatus(messageId, attachmentEntity.fileId,
                    status, 0)
            return ListenableWorker.Result.failure()
        }

        /**
         * @return the uploaded attachment with its thumbnail file id set, if a thumbnail is present;
         * `null` if the upload failed
         */
        private suspend fun uploadFileAndThumbnail(documentFile: DocumentFile,
                                                   fileParcelDescriptor: ParcelFileDescriptor,
                                                   fileId: String): Attachment? {

            val uploadResponse = loginSession.uploadAttachment(spaceId,
                    documentFile,
                    fileParcelDescriptor,
                    messageId,
                    fileId) { uploaded, messageId, fileId ->
                updateUploadProgress(uploaded, messageId, fileId)
            }

            return when (uploadResponse) {
                is UploadFileSuccess -> {
                    // Sets thumbnailFile on the returned attachment to the thumbnail's file id, or
                    // null when there is no thumbnail or its upload failed. A thumbnail failure
                    // never fails the main attachment.
                    uploadResponse.file.apply {
                        val thumbnailUri = uploadThumbnailIfPresent(documentFile.uri, fileId)
                        thumbnailFile = thumbnailUri
                    }
                }
                is UploadFileFailure -> {
                    // FAILED_UPLOAD
                    null
                }
            }
        }

        private suspend fun uploadThumbnailIfPresent(mainFileUri: Uri, mainFileId: String): String? {
            val thumbnailFile = context.getThumbnailFile(mainFileUri) ?: return null

            val thumbnailDocumentFile = DocumentFile.fromFile(thumbnailFile)
            val parcelFileDescriptor = getParcelFileDescriptor(context, thumbnailDocumentFile.uri) ?: return null
            // The thumbnail is uploaded under the main file's id and without a progress callback,
            // so it does not move the attachment's progress.
            val result = loginSession.uploadAttachment(
                    spaceId,
                    thumbnailDocumentFile,
                    parcelFileDescriptor,
                    messageId,
                    mainFileId
            )

            val thumbnailUri = when (result) {
                is UploadFileSuccess -> result.file.fileId
                is UploadFileFailure -> null
            }
            // The temporary thumbnail file is deleted after an upload attempt, whether it
            // succeeded or not. An early return above skips this.
            thumbnailDocumentFile.delete()
            return thumbnailUri
        }
    }

    private fun updateUploadProgress(uploaded: Long, messageId: String, fileId: String) {
        spacesDatabase.updateOutgoingMessageAttachmentProgress(messageId, fileId, uploaded)
    }

    private fun getAsDocumentFile(uri: Uri) = if (uri.hasFileScheme()) {
        DocumentFile.fromFile(uri.toFile())
    } else {
        // Throws if the content URI cannot be wrapped as a DocumentFile.
        DocumentFile.fromSingleUri(context, uri)!!
    }
}

/*
 * Uploads attachment files, then either attaches them to an existing post or sends them in a chat
 * message. uploadFileAsync turns the listener-based upload into a suspend call, and
 * uploadAttachments runs those uploads one after another. The two non-suspend entry points launch
 * the suspend versions in GlobalScope and return at once.
 */
package com.jaltatia.spaces.api

import android.os.ParcelFileDescriptor
import androidx.documentfile.provider.DocumentFile
import io.zang.spaces.api.LoganAPI
import io.zang.spaces.api.LoganFile
import io.zang.spaces.api.LoganMessage
import io.zang.spaces.api.LoganTopic
import java.util.ArrayDeque
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.Callback1P

fun LoganAPI.uploadAttachmentsAndSetPost(post: LoganMessage,
                                         attachments: Collection<AttachmentToUpload>,
                                         callback: Callback1P<LoganMessage>) {
    GlobalScope.launch {
        uploadAttachmentsAndSetPostAsync(post, attachments, callback)
    }
}

suspend fun LoganAPI.uploadAttachmentsAndSetPostAsync(post: LoganMessage,
                                                      newAttachments: Collection<AttachmentToUpload>,
                                                      callback: Callback1P<LoganMessage>) {
    // All uploads finish before the post is sent, so it carries only the files that uploaded;
    // failed ones are dropped without notice.
    post.addAttachments(this.uploadAttachments(newAttachments))
    this.callPostMessage(post, callback)
}

suspend fun LoganAPI.uploadAttachments(attachments: Collection<AttachmentToUpload>): Collection<LoganFile> {
    val remainingFiles = ArrayDeque(attachments)
    val newFiles = ArrayList<LoganFile>(attachments.size)
    while (remainingFiles.isNotEmpty()) {
        // Attachments are taken in input order, so the results keep that order, minus any that
        // failed.
        val attachmentToUpload = remainingFiles.remove()
        // A null result means the upload failed, and that attachment and its thumbnail are
        // skipped.
        uploadFileAsync(attachmentToUpload.documentFile, attachmentToUpload.parcelFileDescriptor)?.let { loganFile ->

            attachmentToUpload.thumbnailToUpload?.let { thumbnailToUpload ->
                val thumbnailFile = uploadFileAsync(thumbnailToUpload.documentFile, thumbnailToUpload.parcelFileDescriptor)
                // If the thumbnail upload fails, thumbnailFile becomes null, but the main file is
                // still kept.
                loganFile.thumbnailFile = thumbnailFile?.fileId
                // The thumbnail's document is deleted after the attempt, whether or not it
                // uploaded.
                thumbnailToUpload.documentFile.delete()
            }

            newFiles.add(loganFile)
        }
    }
    return newFiles
}

suspend fun LoganAPI.uploadFileAsync(documentFile: DocumentFile,
                                     parcelFileDescriptor: ParcelFileDescriptor): LoganFile? {
    // Whichever listener method runs first completes the deferred, and await resumes with that
    // file, or with null on failure.
    val deferredFile = CompletableDeferred<LoganFile?>()
    this.uploadFile(documentFile, parcelFileDescriptor, object : UploadFileListener {
        override fun onFileUploaded(file: LoganFile) {
            deferredFile.complete(file)
        }

        override fun onFileUploadFailed() {
            deferredFile.complete(null)
        }
    })

    return deferredFile.await()
}

fun LoganAPI.uploadAttachmentsAndSendChatMessage(topic: LoganTopic,
                                                 text: String,
                                                 parentMessageId: String?,
                                                 attachments: Collection<AttachmentToUpload>,
                                                 callback: SendMessageListener?) {
    GlobalScope.launch {
        uploadAttachmentsAndSendChatMessageAsync(topic, text, parentMessageId, attachments, callback)
    }
}

suspend fun LoganAPI.uploadAttachmentsAndSendChatMessageAsync(topic: LoganTopic,
                                                              text: String,
                                                              parentMessageId: String?,
                                                              attachments: Collection<AttachmentToUpload>,
                                                              callback: SendMessageListener?) {
    val newFiles = this.uploadAttachments(attachments)

    // Fires only when attachments were given, and does not stop a message that has text.
    if (newFiles.isEmpty() && attachments.isNotEmpty() && callback != null)
        // For example, if two attachments both fail and the text is "hi", onFileUploadFailed is
        // called, then "hi" is still sent and onMessageSent is called.
        callback.onFileUploadFailed()
    // Returning here skips onMessageSent, so the caller sees only onFileUploadFailed, or nothing
    // if no attachments were given.
    if (newFiles.isEmpty() && text.isEmpty()) {
        // Do not send empty message
        return
    }

    this.sendChatMessage(topic, text, parentMessageId, newFiles.toMutableList())
    callback?.onMessageSent()
}

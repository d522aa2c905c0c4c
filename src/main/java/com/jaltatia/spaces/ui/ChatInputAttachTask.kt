package com.jaltatia.spaces.ui

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile

/**
 * This class encloses the task that converts the received [uri] into an attachment and adds it to [ChatInput]
 */
internal class ChatInputAttachTask(
    private val uri: Uri,
    private val chatInput: ChatInput,
) {
    suspend fun run() {
        val context: Context = chatInput.context
        // Each DocumentFile produced from the uri is handed to chatInput as a new attachment.
        uri.toAttachment(context, { documentFile: DocumentFile ->
            chatInput.addNewAttachment(
                documentFile
            )
        })
    }
}

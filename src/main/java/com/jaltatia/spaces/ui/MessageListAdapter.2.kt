package com.jaltatia.spaces.ui

import android.content.Context
import android.os.Build
import android.widget.ProgressBar
import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.isEdited
import com.jaltatia.spaces.db.space.SendMessageEntity
import com.jaltatia.spaces.db.space.SendMessageNewAttachmentEntity
import io.zang.spaces.api.OutgoingMessageStatus
import io.zang.spaces.ui.space.model.MessageModel

const val IMAGE_SIZE_THRESHOLD_BYTES = 512 * 1024

private const val MARK_AS_READ_DELAY_MILLIS = 500L

private fun messageBackground(isFromMe: Boolean, outgoingMessageStatus: OutgoingMessageStatus? = null) =
    if (isFromMe) {
        // A non-null status marks our message as not yet sent.
        if (outgoingMessageStatus != null)
            R.drawable.message_background_ours_unsent
        else R.drawable.message_background_ours
    } else {
        R.drawable.message_background_theirs
    }

private fun getMessageTimeStamp(context: Context, message: MessageData, model: MessageModel) =
    if (message.isEdited) {
        context.getString(R.string.edited_timestamp, model.createdDate)
    } else {
        model.createdDate
    }

private fun ProgressBar.updateProgressWithFile(newAttachmentEntity: SendMessageNewAttachmentEntity) {
    val progress = ((newAttachmentEntity.uploadSize / newAttachmentEntity.fileSize.toFloat()) * 100).toInt()
    // The animated setProgress overload needs API 24; older devices only get an indeterminate bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // Zero shows indeterminate until bytes arrive.
        isIndeterminate = progress == 0
        setProgress(progress, true)
    } else {
        isIndeterminate = true
    }
}

fun ProgressBar.updateProgressWithMessage(message: SendMessageEntity) {
    val fullSize = message.newAttachments.sumOf { it.fileSize }
    val uploadSize = message.newAttachments.sumOf { it.uploadSize }
    // Float division keeps fractions: 256 KB of 1 MB across all new attachments gives 25. With no
    // attachments 0/0f is NaN, which toInt turns into 0.
    val progress = ((uploadSize / fullSize.toFloat()) * 100).toInt()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        isIndeterminate = progress == 0
        setProgress(progress, true)
    } else {
        isIndeterminate = true
    }
}

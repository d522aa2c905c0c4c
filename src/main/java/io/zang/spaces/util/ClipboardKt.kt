package io.zang.spaces.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import io.zang.spaces.api.CategoryCode
import io.zang.spaces.api.LoganMessage

private const val useSenderName = false

/**
 * Extension function to copy a message to clipboard.
 */
fun Context.copyMessageToClipboard( message: LoganMessage) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .copyMessageToClipboard(message)
}

/**
 * Extension function to copy a message to clipboard.
 */
fun ClipboardManager.copyMessageToClipboard(message: LoganMessage) {
    // The clip label is the sender's name; the clip text is the message content.
    setPrimaryClip(
        ClipData.newPlainText(
            message.senderNameSafe(),
            message.getMessageAsText()
        )
    )
}


/**
 * Returns the [LoganMessage] as a [CharSequence]
 */
private fun LoganMessage.getMessageAsText(): CharSequence {
    return StringBuilder().apply {
        // Chat messages only have a body; others are prefixed with their description
        if (categoryCode == CategoryCode.LM_CATEGORYCODE_CHAT) {
            append(contentBodyTextAsText)
        } else {
            append(contentDescriptionAsText)
            // Keeps the description and the body on separate lines when pasted.
            append('\n')
            append(contentBodyTextAsText)
        }
    }
}

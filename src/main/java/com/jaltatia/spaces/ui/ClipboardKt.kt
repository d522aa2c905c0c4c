/*
 * Copies a message to the system clipboard as HTML clip data with a plain-text fallback. The
 * Context function fetches the ClipboardManager and hands off to the extension, which labels the
 * clip with the sender name, takes the HTML from the body text, and builds the plain text with
 * messageAsText.
 */
package com.jaltatia.spaces.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.jaltatia.android.spaces.utilities.getClipboardManager
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.categoryCode
import com.jaltatia.spaces.api.json.contentBodyTextAsHtml
import com.jaltatia.spaces.api.json.contentDescriptionAsText
import com.jaltatia.spaces.api.json.senderNameSafe

import io.zang.spaces.api.CategoryCode

private const val useSenderName = false

fun copyMessageToClipboard(context: Context, message: NonMeetingMessageData) {
    val clipboardManager: ClipboardManager = context.getClipboardManager()
    clipboardManager.copyMessageToClipboard(message, context)
}

fun ClipboardManager.copyMessageToClipboard(message: NonMeetingMessageData, context: Context) {
    val clipData = ClipData.newHtmlText(
        message.senderNameSafe,
        message.messageAsText(context),
        message.contentBodyTextAsHtml
    )
    this.setPrimaryClip(clipData)
}

private fun NonMeetingMessageData.messageAsText(context: Context): CharSequence {
    val messageText = StringBuilder()
    // Chat messages copy only the body. Other categories put the description on its own line above
    // the body, but only when the description text is non-empty.
    if(categoryCode == CategoryCode.LM_CATEGORYCODE_CHAT) {
        messageText.append(getMessageForDisplay(content.bodyText, context))
    } else {
        // The emptiness check uses the plain-text form of the description, while the appended
        // value is the raw description passed through getMessageForDisplay.
        if (contentDescriptionAsText.isNotEmpty()) {
            messageText.append(getMessageForDisplay(content.description, context))
            messageText.append('\n')
        }
        messageText.append(getMessageForDisplay(content.bodyText, context))
    }

    return messageText
}

package com.jaltatia.spaces.model

import android.content.res.Resources
import android.text.TextUtils

import com.jaltatia.spaces.R
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.contentBodyTextAsText

import io.zang.spaces.api.LoganFile
import io.zang.spaces.api.LoganMessage

fun LoganMessage.summarizeMessageBody(
    resources: Resources
): String = when {
    // Text wins over attachments; attachments are summarized only when the text is empty.
    TextUtils.isEmpty(contentBodyTextAsText).not() -> contentBodyTextAsText
    attachments.isNullOrEmpty().not() -> attachments!!.summarizeAttachments(resources)
    else -> ""
}

/**
 * As for a LoganMessage: the text, else the attachments' names.
 */
fun NonMeetingMessageData.summarizeMessageBody(resources: Resources): String =
    if (TextUtils.isEmpty(contentBodyTextAsText).not()) contentBodyTextAsText else summarizeAttachments(resources)

/**
 * Callers must pass a non-empty list, because this[0] throws on an empty one.
 */
private fun List<LoganFile>.summarizeAttachments(resources: Resources): String {
    val fileNamesStringBuilder = StringBuilder(this[0].name)
    drop(1).forEach { fileNamesStringBuilder.append(", ").append(it.name) }
    // For files a and b, the names become "a, b" with the plural string; a single file uses the
    // singular one.
    val resId = if (size > 1) R.string.shared_files else R.string.has_shared_file
    return resources.getString(resId, fileNamesStringBuilder)
}

/**
 * The message's attachments named as [List.summarizeAttachments] names files ("shared a file: a"),
 * or an empty string when the message has none.
 */
fun NonMeetingMessageData.summarizeAttachments(resources: Resources): String {
    val names = content.attachments.orEmpty().map { it.name ?: "" }
    if (names.isEmpty()) return ""
    val resId = if (names.size > 1) R.string.shared_files else R.string.has_shared_file
    return resources.getString(resId, names.joinToString(", "))
}

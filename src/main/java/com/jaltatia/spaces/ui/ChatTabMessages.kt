/*
 * Decides, for one message in a chat list, whether to show a date header, a bottom timestamp, and
 * the sender's picture and name, by comparing it with its neighbour in that list. Each public
 * check requires the message to be in the list and returns false for anything that is not a
 * NonMeetingMessageData. The private helpers compare sender ids, same-day creation and a
 * five-minute gap between creation times.
 */
package com.jaltatia.spaces.ui

import com.jaltatia.android.spaces.utilities.nextOf
import com.jaltatia.android.spaces.utilities.previousOf
import com.jaltatia.android.spaces.utilities.sameDay
import com.jaltatia.spaces.api.json.MessageData
import com.jaltatia.spaces.api.json.NonMeetingMessageData
import com.jaltatia.spaces.api.json.hasAttachments
import com.jaltatia.spaces.api.json.isFromMe
import com.jaltatia.spaces.api.json.modifiedSafe
import org.threeten.bp.Duration

/**
 * Two messages created less than this apart count as one run; messages exactly five minutes apart
 * do not.
 */
private val MESSAGE_COALESCE_INTERVAL = Duration.ofMinutes(5)

fun MessageData.shouldShowDateTitle(messages: List<MessageData>): Boolean {
    require(messages.contains(this))

    if (this !is NonMeetingMessageData) return false

    val previousMessage = messages.previousOf(this)
    return previousMessage == null || !fromSameDay(previousMessage)
}

fun MessageData.shouldShowTimeOnBottom(messages: List<MessageData>): Boolean {
    require(messages.contains(this))

    if (this !is NonMeetingMessageData) return false

    val nextMessage = messages.nextOf(this)
    // The timestamp goes under the last message of a run: a next message from the same sender
    // created 3 minutes later hides it, unless this message was edited.
    return nextMessage == null ||
            !sameSenderAs(nextMessage) ||
            !closeInTimeTo(nextMessage) ||
            created != modifiedSafe // if sent messages has been updated show edited timestamp
}

fun MessageData.shouldShowUserpicAndUsername(messages: List<MessageData>, myUserId: String): Boolean {
    require(messages.contains(this))

    if (this !is NonMeetingMessageData) return false
    if (isFromMe(myUserId)) return false

    val previousMessage = messages.previousOf(this)
    // A message with attachments gets the picture and name even in the middle of a run.
    return previousMessage == null ||
            hasAttachments ||
            !sameSenderAs(previousMessage) ||
            !closeInTimeTo(previousMessage)
}

private infix fun MessageData.sameSenderAs(other: MessageData) =
    sender.id == other.sender.id

private infix fun MessageData.closeInTimeTo(other: MessageData) =
    withinCoalesceInterval(this, other)

private fun withinCoalesceInterval(first: MessageData, second: MessageData): Boolean {
    val firstCreated = first.created
    val secondCreated = second.created
    // A missing creation time on either side counts as not close, so the run breaks; abs() makes
    // the result independent of argument order.
    return firstCreated != null && secondCreated != null &&
            Duration.between(firstCreated, secondCreated).abs() < MESSAGE_COALESCE_INTERVAL
}

private fun MessageData.fromSameDay(other: MessageData) =
    created.sameDay(other.created)

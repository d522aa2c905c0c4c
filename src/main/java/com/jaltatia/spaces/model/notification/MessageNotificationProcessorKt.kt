/*
 * Helpers that choose a body resource from a message's attachment count and match messaging-style
 * messages by a stored id extra.
 */
package com.jaltatia.spaces.model.notification

import androidx.core.app.NotificationCompat

import com.jaltatia.spaces.api.json.NonMeetingMessageData

internal val NonMeetingMessageData.bodyResources: BodyResourceType?
	get() {
		val numAttachments = numAttachments
		// Null attachments count as 0 and give null; 1 gives SHARED_A_FILE, 3 gives SHARED_FILES.
		return when {
			numAttachments == 0 -> null
			numAttachments == 1 -> BodyResourceType.SHARED_A_FILE
			else -> BodyResourceType.SHARED_FILES
		}
	}

private val NonMeetingMessageData.numAttachments: Int
	get() = content.attachments?.size ?: 0

internal fun NotificationCompat.MessagingStyle.Message.matchesMessageId(msgId: String): Boolean {
	// Substring match; a missing extra yields false.
	return extras.getString("key_message_id_extra")?.contains(msgId) == true
}

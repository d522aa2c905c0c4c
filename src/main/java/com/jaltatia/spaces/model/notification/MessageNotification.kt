/*
 * Holds one chat message push for a space, with body, title, sender and optional creation time,
 * file-share resource and parent message id.
 */
package com.jaltatia.spaces.model.notification

import com.jaltatia.spaces.api.UserInfo
import com.jaltatia.spaces.ui.notification.messageUpdateCategories

data class MessageNotification(
	override val category: String,
	override val spaceId: String,
	val body: String,
	val msgId: String,
	val title: String,
	val sender: UserInfo,
	val created: String? = null,
	val bodyResource: BodyResourceType? = null,
	val parentMsgId: String? = null
) : SpaceRelatedNotification {
	fun senderIdMatches(id: String?) : Boolean = sender.id == id
	/**
	 * Computed once at construction; as a body property it is left out of equals, hashCode and
	 * toString.
	 */
	val messageUpdate = messageUpdateCategories.contains(category)
}

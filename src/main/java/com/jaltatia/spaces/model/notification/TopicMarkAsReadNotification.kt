/*
 * Carries a space's mark-as-read state for a topic: when messages were last read, plus the
 * remaining unread message and mention counts.
 */
package com.jaltatia.spaces.model.notification

import org.threeten.bp.Instant

data class TopicMarkAsReadNotification(override val category: String,
                                       override val spaceId: String,
                                       val messagesLastReadTime: Instant,
                                       val unreadMessagesCount: Int,
                                       val unreadMentionsCount: Int) : SpaceRelatedNotification

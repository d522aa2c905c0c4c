package com.jaltatia.spaces.api.json

import com.squareup.moshi.Json
import org.threeten.bp.Instant

/**
 * Unread counts and last message of one space, as the badge counts request returns them; a count
 * the server leaves out stays null and keeps the space's own value.
 */
data class SpacesBadgeCounts(
    @Json(name = "_id")
    val identity: String,
    val unreadMentionsCount: Int? = null,
    val unreadMessagesCount: Int? = null,
    val messagesLastReadTime: Instant? = null,
    val sortValue: String? = null,
    val lastMessage: MessageData? = null
)

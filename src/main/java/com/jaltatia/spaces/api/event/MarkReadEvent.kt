/*
 * Read state for one topic. Both counts default to 0 when omitted, and Moshi's code generator
 * supplies MarkReadEventJsonAdapter.
 */
package com.jaltatia.spaces.api.event

import com.squareup.moshi.JsonClass

import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
public data class MarkReadEvent internal constructor(
    val topicId: String,
    val messagesLastReadTime: Instant,
    val unreadMessagesCount: Int = 0,
    val unreadMentionsCount: Int = 0)

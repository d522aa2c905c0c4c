package com.jaltatia.spaces.api

import com.jaltatia.spaces.util.nowAsISO8601String
import com.squareup.moshi.JsonClass

/**
 * @hide
 */
@JsonClass(generateAdapter = true)
data class Content(
  val messagesLastReadTime: String = nowAsISO8601String(),
  val unreadMessagesCount: Int = 0
)
